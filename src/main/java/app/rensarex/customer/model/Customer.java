/*
 * Mutable Android bean for one customer as a guider sees them: profile and contact fields, message
 * counters, spending totals, tags and list-selection state, passed between components through
 * Parcel. setNickName keeps namePy and firstCharacter in step by deriving both from the nickname,
 * and setRemark derives them again from the stored nickname, so the pinyin fields follow whichever
 * of the two was called last. writeToParcel and the Parcel constructor list the same 27 fields in
 * the same order. The constructor assigns fields directly, so a parcelled copy keeps the stored
 * pinyin values and does not recompute them.
 */
package app.rensarex.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylarix.module.util.StringUtil;
import com.util.PinyinUtils;

import java.util.List;

public class Customer implements Parcelable {

    private boolean canModify;
    private int id;
    private String customerId;
    private String portrait;
    private String picUrl;
    private int massageCount;
    private int messNum;
    private String nickName;
    private String customerName;
    private String lastMesTime;
    private String customerCreated;
    private List<CustomerTagModel> tagList;
    private float monthExpenditure;
    private float totalExpenditure;
    private int orderNum;
    private String lastLoginTime;

    /**
     * Selection state lives on the object itself and is parcelled, so a copy sent to another
     * component keeps whether it was ticked.
     */
    private boolean isCheck = false;

    private String namePy; // 名称拼音
    private String remark; // 备注
    private String firstCharacter; // 拼音首字母
    private String phone;//手机号
    private int contactId;
    private double distance;//距离

    private String mobile;

    private String customerRemark;
    private boolean isCommentBlack;

    /**
     * 是否是所属导购员的顾客（0：否，1：是）
     */
    private int isBelongGuiderCustomer;

    public int getIsBelongGuiderCustomer() {
        return isBelongGuiderCustomer;
    }

    public void setIsBelongGuiderCustomer(int isBelongGuiderCustomer) {
        this.isBelongGuiderCustomer = isBelongGuiderCustomer;
    }

    /**
     * Reads the 0/1 flag as a boolean: only exactly 1 gives true, so the default 0 and any other
     * number read as false.
     */
    public boolean isBelongGuiderCustomer(){
        return isBelongGuiderCustomer==1;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public boolean isCommentBlack() {
        return isCommentBlack;
    }

    public void setIsCommentBlack(boolean commentBlack) {
        isCommentBlack = commentBlack;
    }

    public Customer() {
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getMassageCount() {
        return massageCount;
    }

    public void setMassageCount(int massageCount) {
        this.massageCount = massageCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {//昵称转拼音
        this.nickName = nickName;
        // Initials are recomputed on every call, before the empty check, so namePy is set from
        // whatever nickName holds, empty or not; only firstCharacter has the empty-name branch.
        namePy = PinyinUtils.getPinyinInitials(nickName);
        if (StringUtil.isEmpty(nickName)) {
            // StringUtil.isEmpty chooses this branch, so an empty nickname gets the fixed letter
            // "#" instead of a call to getFirstPinyinLetter.
            firstCharacter = "#";
        } else {
            firstCharacter = PinyinUtils.getFirstPinyinLetter(nickName);
        }
    }

    public String getNamePy() {
        return namePy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getMonthExpenditure() {
        return monthExpenditure;
    }

    public void setMonthExpenditure(float monthExpenditure) {
        this.monthExpenditure = monthExpenditure;
    }

    public String getLastMesTime() {//LastMesTime为null，则获取CustomerCreated时间
        // Only null triggers the fallback, and an empty lastMesTime is returned as is. Example:
        // lastMesTime null with customerCreated set returns the creation time, and both null
        // returns null. toString and writeToParcel read the field directly, so they carry the raw
        // null.
        return lastMesTime == null ? getCustomerCreated() : lastMesTime;
    }

    public void setLastMesTime(String lastMesTime) {
        this.lastMesTime = lastMesTime;
    }

    public float getTotalExpenditure() {
        return totalExpenditure;
    }

    public void setTotalExpenditure(float totalExpenditure) {
        this.totalExpenditure = totalExpenditure;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    /**
     * Overrides the derived letter directly; a later setNickName or setRemark recomputes it and
     * replaces this value.
     */
    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {//设置备注，并按昵称刷新拼音
        this.remark = remark;
        // Derives from nickName, not from the new remark. Unlike setNickName there is no
        // empty-name branch, so firstCharacter becomes whatever getFirstPinyinLetter returns for
        // the current nickname, and an earlier "#" can be replaced.
        namePy = PinyinUtils.getPinyinInitials(nickName);
        firstCharacter = PinyinUtils.getFirstPinyinLetter(nickName);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getMessNum() {
        return messNum;
    }

    public void setMessNum(int messNum) {
        this.messNum = messNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public List<CustomerTagModel> getTagList() {
        return tagList;
    }

    public void setTagList(List<CustomerTagModel> tagList) {
        this.tagList = tagList;
    }

    /**
     * Writes the same isCheck field as setCheck, so the two names set one flag.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerCreated() {
        return customerCreated;
    }

    public void setCustomerCreated(String customerCreated) {
        this.customerCreated = customerCreated;
    }

    @Override
    public String toString() {
        return "Customer{" +
                "canModify=" + canModify +
                ", id=" + id +
                ", customerId=" + customerId +
                ", portrait='" + portrait + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", massageCount=" + massageCount +
                ", messNum=" + messNum +
                ", nickName='" + nickName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", lastMesTime='" + lastMesTime + '\'' +
                ", customerCreated='" + customerCreated + '\'' +
                ", tagList=" + tagList +
                ", monthExpenditure=" + monthExpenditure +
                ", totalExpenditure=" + totalExpenditure +
                ", orderNum=" + orderNum +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", isCheck=" + isCheck +
                ", namePy='" + namePy + '\'' +
                ", remark='" + remark + '\'' +
                ", firstCharacter='" + firstCharacter + '\'' +
                ", phone='" + phone + '\'' +
                ", contactId=" + contactId +
                ", distance=" + distance +
                ", mobile='" + mobile + '\'' +
                ", customerRemark='" + customerRemark + '\'' +
                ", isCommentBlack=" + isCommentBlack +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; every field is a plain value or a typed
        // list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the parcel layout. The Parcel constructor reads in exactly
        // this order, so a field that is added, removed or moved must change in both places
        // together, or every later read shifts and gets the wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.customerId);
        dest.writeString(this.portrait);
        dest.writeString(this.picUrl);
        dest.writeInt(this.massageCount);
        dest.writeInt(this.messNum);
        dest.writeString(this.nickName);
        dest.writeString(this.customerName);
        dest.writeString(this.lastMesTime);
        dest.writeString(this.customerCreated);
        // Tags are written with writeTypedList and read back with createTypedArrayList using
        // CustomerTagModel.CREATOR, so CustomerTagModel's own write and read order also shape this
        // parcel.
        dest.writeTypedList(this.tagList);
        dest.writeFloat(this.monthExpenditure);
        dest.writeFloat(this.totalExpenditure);
        dest.writeInt(this.orderNum);
        dest.writeString(this.lastLoginTime);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true; the same holds for canModify and isCommentBlack.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.namePy);
        dest.writeString(this.remark);
        dest.writeString(this.firstCharacter);
        dest.writeString(this.phone);
        dest.writeByte(this.canModify ? (byte) 1 : (byte) 0);
        dest.writeInt(this.contactId);
        dest.writeDouble(this.distance);
        dest.writeString(this.mobile);
        dest.writeString(this.customerRemark);
        dest.writeByte(this.isCommentBlack ? (byte) 1 : (byte) 0);
        // Written last, so the constructor must also read it last, with readInt.
        dest.writeInt(this.isBelongGuiderCustomer);
    }

    protected Customer(Parcel in) {
        // Fields are assigned directly rather than through setters, so setNickName's pinyin
        // derivation does not run; namePy and firstCharacter come back exactly as they were
        // written.
        this.id = in.readInt();
        this.customerId = in.readString();
        this.portrait = in.readString();
        this.picUrl = in.readString();
        this.massageCount = in.readInt();
        this.messNum = in.readInt();
        this.nickName = in.readString();
        this.customerName = in.readString();
        this.lastMesTime = in.readString();
        this.customerCreated = in.readString();
        this.tagList = in.createTypedArrayList(CustomerTagModel.CREATOR);
        this.monthExpenditure = in.readFloat();
        this.totalExpenditure = in.readFloat();
        this.orderNum = in.readInt();
        this.lastLoginTime = in.readString();
        this.isCheck = in.readByte() != 0;
        this.namePy = in.readString();
        this.remark = in.readString();
        this.firstCharacter = in.readString();
        this.phone = in.readString();
        this.canModify = in.readByte() != 0;
        this.contactId = in.readInt();
        this.distance = in.readDouble();
        this.mobile = in.readString();
        this.customerRemark = in.readString();
        this.isCommentBlack = in.readByte() != 0;
        this.isBelongGuiderCustomer = in.readInt();
    }

    /**
     * Android needs a public static CREATOR to rebuild a Customer from a Parcel. createFromParcel
     * defers to the protected constructor, so the read order lives in one place.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new Customer[size];
        }
    };
}
