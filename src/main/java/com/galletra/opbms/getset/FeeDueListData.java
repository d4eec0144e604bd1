/*
 * Holds one row of a fee-due list: student name and batch, plus due date, fee, concession, net,
 * paid and due amounts and fee particulars. Every amount is a String, so sums or comparisons need
 * parsing first, and nothing checks that net, paid and due agree.
 */
package com.galletra.opbms.getset;

public class FeeDueListData {

    /**
     * These two public fields start as fixed literals and are separate from strName and strBatch,
     * which are the fields setStrName and setStrBatch write.
     */
    public String StudentName = "StudentName";
    public String BatchName = "BatchName";
    private String DueDate, FeeAmount, ConcessionAmount, NetAmount, PaidAmount, DueAmount, FeeParticulars;
    public String strName, strBatch;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrBatch() {
        return strBatch;
    }

    public void setStrBatch(String strBatch) {
        this.strBatch = strBatch;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getFeeAmount() {
        return FeeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        FeeAmount = feeAmount;
    }

    public String getConcessionAmount() {
        return ConcessionAmount;
    }

    public void setConcessionAmount(String concessionAmount) {
        ConcessionAmount = concessionAmount;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getDueAmount() {
        return DueAmount;
    }

    public void setDueAmount(String dueAmount) {
        DueAmount = dueAmount;
    }

    public String getFeeParticulars() {
        return FeeParticulars;
    }

    public void setFeeParticulars(String feeParticulars) {
        FeeParticulars = feeParticulars;
    }
}
