/*
 * Carries one record of ten values across component or process boundaries as an Android
 * Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is the factory the platform uses to rebuild single items
 * and arrays. The other constructors create a record that is empty or has only its name set, and
 * setters fill in the rest.
 */
package com.xiaomi.gamecenter.sdk.anti.risk;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class RiskItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;
    private String name;
    private long startTime;
    private long endTime;
    private long count;
    private long offset;
    private long length;
    private boolean enabled;
    private int level;
    private long timestamp;

    public RiskItem() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later value.
     */
    public RiskItem(Parcel parcel) {
        type = parcel.readInt();
        name = parcel.readString();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        count = parcel.readLong();
        offset = parcel.readLong();
        length = parcel.readLong();
        // enabled travels as a single byte, and any non-zero byte reads back as true.
        enabled = parcel.readByte() != 0;
        level = parcel.readInt();
        timestamp = parcel.readLong();
    }

    /**
     * Declared as a raw Creator, so the overridden methods return Object and Object[]. Each one
     * delegates to a typed helper after giving PatchProxy the first chance to answer.
     */
    public static final Parcelable.Creator<RiskItem> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RiskItem fromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 507, new Class[]{Parcel.class}, RiskItem.class);
            if (result.isSupported) {
                return (RiskItem) result.result;
            }
            return new RiskItem(parcel);
        }

        public RiskItem[] createArray(int size) {
            return new RiskItem[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 509, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Rebuilding goes through fromParcel and arrays go through createArray, so changes to
            // how items are recreated belong in those helpers.
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 508, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return createArray(size);
        }
    };

    /**
     * Only the name is set here; the numeric fields start at 0 and enabled at false until their
     * setters are called.
     */
    public RiskItem(String fileName) {
        this.name = fileName;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setCount(long count) {
        this.count = count;
    }
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public long getCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getLength() {
        return length;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 506, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeInt(type);
        parcel.writeString(name);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeLong(count);
        parcel.writeLong(offset);
        parcel.writeLong(length);
        // Written as 1 or 0 to match the non-zero byte test in the Parcel constructor.
        parcel.writeByte(enabled ? (byte) 1 : 0);
        parcel.writeInt(level);
        parcel.writeLong(timestamp);
    }
}
