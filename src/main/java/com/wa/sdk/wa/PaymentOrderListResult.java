/*
 * Collects the orders of an order-list query on top of WAResult's code and message. The list is
 * final and grows only through addOrder.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAPayReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表查询结果：状态码、信息和订单。
 */
public class PaymentOrderListResult extends WAResult<Void> {

    private final List<WAPayReportBean> orders = new ArrayList<>();

    public void addOrder(WAPayReportBean order) {
        orders.add(order);
    }

    public List<WAPayReportBean> getOrders() {
        return orders;
    }
}
