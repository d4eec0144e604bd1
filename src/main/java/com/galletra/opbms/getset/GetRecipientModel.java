/*
 * Pairs a recipient label, Sendto, with its numeric id, SendtoId, which reads as 0 until set.
 */
package com.galletra.opbms.getset;

public class GetRecipientModel {

    private String Sendto;
    private int SendtoId;

    public String getSendto() {
        return Sendto;
    }

    public void setSendto(String Sendto) {
        this.Sendto = Sendto;
    }

    public int getSendtoId() {
        return SendtoId;
    }

    public void setSendtoId(int SendtoId) {
        this.SendtoId = SendtoId;
    }

}
