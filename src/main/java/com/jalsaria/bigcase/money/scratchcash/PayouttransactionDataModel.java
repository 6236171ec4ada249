/*
 * Holds the display strings of one payout row. The adapter reads its public fields directly, and
 * they are set once, in the constructor.
 */
package com.jalsaria.bigcase.money.scratchcash;

public class PayouttransactionDataModel {
    public String Date_,amount,Status,mobileNumber,paymentType,message;

    public PayouttransactionDataModel(String Date_, String id, String Status, String amount, String attachmenturl, String mobileNumber, String paymentType, String message)
    {
        this.Date_=Date_;
        this.amount = amount;
        this.Status = Status;
        this.mobileNumber = mobileNumber;
        this.paymentType = paymentType;
        this.message = message;
    }
}
