/*
 * Parcelable shop tag, an id and a display name, carried inside Customer's tag list.
 */
package app.rensarex.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerTagModel implements Parcelable {
    /**
     * shopTagId : 标签id
     * tagName : 标签名称
     */

    private String shopTagId;
    private String tagName;

    public String getShopTagId() {
        return shopTagId;
    }

    public void setShopTagId(String shopTagId) {
        this.shopTagId = shopTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return "CustomerTagModel{" +
                "shopTagId='" + shopTagId + '\'' +
                ", tagName='" + tagName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is shopTagId then tagName, and the Parcel constructor reads in the same
        // order. Customer's writeTypedList and createTypedArrayList calls depend on the two
        // staying in step.
        dest.writeString(this.shopTagId);
        dest.writeString(this.tagName);
    }

    public CustomerTagModel() {
    }

    protected CustomerTagModel(Parcel in) {
        this.shopTagId = in.readString();
        this.tagName = in.readString();
    }

    /**
     * Customer passes this CREATOR to createTypedArrayList, so renaming or removing it breaks
     * reading Customer parcels.
     */
    public static final Parcelable.Creator<CustomerTagModel> CREATOR = new Parcelable.Creator<CustomerTagModel>() {
        @Override
        public CustomerTagModel createFromParcel(Parcel source) {
            return new CustomerTagModel(source);
        }

        @Override
        public CustomerTagModel[] newArray(int size) {
            return new CustomerTagModel[size];
        }
    };
}
