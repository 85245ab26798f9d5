/*
 * Models an added-service product that Android can pass between components as a Parcel.
 * writeToParcel writes the six fields in a fixed order, and CREATOR rebuilds an instance through
 * the Parcel constructor, which reads them back in that same order.
 */
package com.veldafen.customer.net.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldafen.frame.net.data.CommonData;

public class AddedServiceProduct extends CommonData implements Parcelable {

    public long id;
    public long origin_price;
    public long settle_price;
    public String product_desc;
    public String product_name;
    public int service_type;

    public AddedServiceProduct() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * without the other shifts every later value into the wrong field.
     */
    public AddedServiceProduct(Parcel parcel) {
        id = parcel.readLong();
        origin_price = parcel.readLong();
        settle_price = parcel.readLong();
        product_desc = parcel.readString();
        product_name = parcel.readString();
        service_type = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Returns zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(origin_price);
        dest.writeLong(settle_price);
        dest.writeString(product_desc);
        dest.writeString(product_name);
        dest.writeInt(service_type);
    }

    public static final Creator<AddedServiceProduct> CREATOR = new Creator<AddedServiceProduct>() {

        @Override
        public AddedServiceProduct createFromParcel(Parcel source) {
            return new AddedServiceProduct(source);
        }

        @Override
        public AddedServiceProduct[] newArray(int size) {
            return new AddedServiceProduct[size];
        }
    };
}
