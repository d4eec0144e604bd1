/*
 * Holds one fee payment row as five String fields, each with a getter and a setter.
 */
package com.galletra.opbms.getset;

/**
 * One fee payment of a student.
 */
public class Payments {
    private String ParticularName;
    /**
     * The date is text, not a date type, and is never parsed here.
     */
    private String TransactionDate;
    /**
     * The receipt and template numbers are Strings, so leading zeros and letters survive as given.
     */
    private String ReceiptNumber;
    private String TemplateNumber;
    /**
     * The amount is a String stored exactly as set, so any sum or comparison needs the caller to
     * parse it first.
     */
    private String Amount;

    public String getParticularName() {
        return ParticularName;
    }

    public void setParticularName(String ParticularName) {
        this.ParticularName = ParticularName;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String TransactionDate) {
        this.TransactionDate = TransactionDate;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String ReceiptNumber) {
        this.ReceiptNumber = ReceiptNumber;
    }

    public String getTemplateNumber() {
        return TemplateNumber;
    }

    public void setTemplateNumber(String TemplateNumber) {
        this.TemplateNumber = TemplateNumber;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }
}
