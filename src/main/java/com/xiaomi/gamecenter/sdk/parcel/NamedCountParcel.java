/*
 * Moves a name string and an int field called size through a Parcel. writeToParcel writes the
 * string and then the int, and CREATOR's read reads them in that order. createFromParcel and
 * newArray delegate to read and createArray. Each PatchProxy check runs first, and a supported
 * result replaces the method's own body.
 */
package com.xiaomi.gamecenter.sdk.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class NamedCountParcel implements Parcelable {
    public static final Parcelable.Creator<NamedCountParcel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NamedCountParcel read(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 685, new Class[]{Parcel.class}, NamedCountParcel.class);
            if (proxy.isSupported) {
                return (NamedCountParcel) proxy.result;
            }
            NamedCountParcel namedCount = new NamedCountParcel();
            namedCount.name = in.readString();
            // readInt must follow readString because Parcel data is positional. Reading the int
            // first would take bytes belonging to the string as the count and misalign the name.
            namedCount.size = in.readInt();
            return namedCount;
        }

        // Unlike read, this helper has no proxy check; newArray runs its own check before calling
        // it.
        public NamedCountParcel[] createArray(int size) {
            return new NamedCountParcel[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 687, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return read(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 686, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return createArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    /**
     * Has no explicit initialiser, so it is 0 unless read sets it, and it is written as is.
     */
    private int size;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The negated isSupported test means nothing at all is written to dest when the proxy
        // handles the call.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 684, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.name);
            dest.writeInt(this.size);
        }
    }
}
