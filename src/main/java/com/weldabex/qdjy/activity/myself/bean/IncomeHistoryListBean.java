package com.weldabex.qdjy.activity.myself.bean;

/**
 * One income entry of Shop/GetIncomeHistoryList ("incomeList"): the amount and its date.
 */
public class IncomeHistoryListBean {

    private String income;
    private String datetime;

    public String getIncome() {
        return income;
    }

    public String getDatetime() {
        return datetime;
    }
}
