/*
 * Order description for one payment, which MpsdkApi.pay sends as an Intent extra to the payment
 * activity; that is why it implements Parcelable. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them: order id, product name, product id, amount, price,
 * extra data, pay method. CREATOR is the hook Android uses to rebuild the object on the receiving
 * side.
 */
package com.talretia.game.mpsdk.base;

import android.os.Parcel;
import android.os.Parcelable;

public class MPPayInfo implements Parcelable {
    private String cpOrderId;
    private String productName;
    private String productId;
    private Integer amount;
    private float price;
    private String extData;
    private String payMethod;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        // Null or 0 becomes 1, so setAmount never leaves amount null; negative values pass through
        // unchanged, so setAmount(-2) stores -2.
        if(amount == null || amount == 0){
            this.amount = 1;
        }else{
            this.amount = amount;
        }

    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getExtData() {
        return extData;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public static Creator<MPPayInfo> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MPPayInfo> CREATOR = new Creator<MPPayInfo>() {
        @Override
        public MPPayInfo createFromParcel(Parcel source) {
            return new MPPayInfo(source);
        }

        @Override
        public MPPayInfo[] newArray(int size) {
            return new MPPayInfo[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes; swapping any two lines here would shift
     * every later field.
     */
    public MPPayInfo(Parcel in) {
        cpOrderId = in.readString();
        productName = in.readString();
        productId = in.readString();
        amount = in.readInt();
        price = in.readFloat();
        extData = in.readString();
        payMethod = in.readString();
    }

    public MPPayInfo() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpOrderId);
        dest.writeString(productName);
        dest.writeString(productId);
        // writeInt unboxes the Integer, so setAmount must have run before parceling; an amount
        // that was never set throws NullPointerException here.
        dest.writeInt(amount);
        dest.writeFloat(price);
        dest.writeString(extData);
        dest.writeString(payMethod);
    }
}
