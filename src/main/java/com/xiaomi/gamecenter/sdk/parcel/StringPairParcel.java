/*
 * Carries a key and value string pair through a Parcel. writeToParcel writes the key and then the
 * value, and CREATOR's read reads them back in the same order. createFromParcel and newArray
 * forward to read and newPairArray. Each of those PatchProxy-checked methods returns the proxy's
 * result instead when it reports isSupported.
 */
package com.xiaomi.gamecenter.sdk.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class StringPairParcel implements Parcelable {
    public static final Parcelable.Creator<StringPairParcel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public StringPairParcel read(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 671, new Class[]{Parcel.class}, StringPairParcel.class);
            if (proxy.isSupported) {
                return (StringPairParcel) proxy.result;
            }
            StringPairParcel pair = new StringPairParcel();
            pair.key = in.readString();
            // Order matters: swapping these reads would silently exchange key and value, because
            // both are strings and nothing in the parcel labels them.
            pair.value = in.readString();
            return pair;
        }

        // Named differently from the createArray helpers in the other parcel classes; within this
        // class only newArray calls it, and it has no proxy check.
        public StringPairParcel[] newPairArray(int size) {
            return new StringPairParcel[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 673, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return read(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 672, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newPairArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either may be null, since writeString and readString carry null through unchanged.
     */
    private String key;
    private String value;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy is supported, the parcel receives nothing from this object, and a reader
        // using read would then take the next data in the parcel as key and value.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 670, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.key);
            dest.writeString(this.value);
        }
    }
}
