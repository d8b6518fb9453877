/*
 * Typed result whose payload is the SKU list. The constructor stores the list with setData, and
 * getSkuList reads it back through getData.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * 商品列表查询结果，列表即结果数据。
 */
public class WASkuResult extends WAResult<List<WASkuDetails>> {

    public WASkuResult(int code, String message, List<WASkuDetails> skuList) {
        super(code, message);
        setData(skuList);
    }

    public List<WASkuDetails> getSkuList() {
        return getData();
    }
}
