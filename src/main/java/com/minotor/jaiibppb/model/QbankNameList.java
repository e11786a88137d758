/*
 * Plain record of a question bank's name, display name, info and category, settable through either
 * constructor or the public fields directly.
 */
package com.minotor.jaiibppb.model;

public class QbankNameList {

    public String qbankName;
    public String qbankShowName;
    public String qbankInfo;
    public String qbankCategory;

    public QbankNameList() {}

    public QbankNameList(String name, String showName, String info, String category) {
        qbankName = name;
        qbankShowName = showName;
        qbankInfo = info;
        qbankCategory = category;
    }
}
