/*
 * Serialises a record of two ints, two strings and a nested DetailParcel. writeToParcel writes
 * type, count, name, label and then detail. CREATOR's read restores them in that order and
 * rebuilds detail through DetailParcel's own CREATOR. createFromParcel and newArray delegate to
 * read and createArray after their PatchProxy checks, which return the proxy's result instead when
 * it is supported.
 */
package com.xiaomi.gamecenter.sdk.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class RecordParcel implements Parcelable {
    public static final Parcelable.Creator<RecordParcel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RecordParcel read(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 675, new Class[]{Parcel.class}, RecordParcel.class);
            if (proxy.isSupported) {
                return (RecordParcel) proxy.result;
            }
            RecordParcel record = new RecordParcel();
            record.type = in.readInt();
            record.count = in.readInt();
            record.name = in.readString();
            record.label = in.readString();
            // readParcelable needs a class loader that can find DetailParcel. A null detail
            // written by writeParcelable comes back as null here.
            record.detail = (DetailParcel) in.readParcelable(DetailParcel.class.getClassLoader());
            return record;
        }

        public RecordParcel[] createArray(int size) {
            return new RecordParcel[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 677, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return read(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 676, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return createArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private int count;
    private DetailParcel detail;
    /**
     * label defaults to an empty string and type to 0. read overwrites both, and label may become
     * null, so these defaults only hold for instances not built from a parcel.
     */
    private String label = "";
    private String name;
    private int type = 0;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 674, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeInt(this.type);
            dest.writeInt(this.count);
            dest.writeString(this.name);
            dest.writeString(this.label);
            // Passes flag 0 to the nested write rather than the flags received by this method.
            dest.writeParcelable(this.detail, 0);
        }
    }
}
