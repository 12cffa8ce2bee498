/*
 * Carries eleven string fields across a Parcel. writeToParcel writes them in a fixed order, and
 * CREATOR's read pulls them back in that same order, so the two lists must change together.
 * createFromParcel and newArray are the Parcelable.Creator entry points; they delegate to read and
 * createArray. Each method with a PatchProxy call asks the proxy first, and when it reports
 * isSupported, its result is returned and the local body is skipped.
 */
package com.xiaomi.gamecenter.sdk.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DetailParcel implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances. Because the Creator is a
     * raw type, createFromParcel and newArray return Object rather than DetailParcel.
     */
    public static final Parcelable.Creator<DetailParcel> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DetailParcel read(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 681, new Class[]{Parcel.class}, DetailParcel.class);
            if (proxy.isSupported) {
                return (DetailParcel) proxy.result;
            }
            // Fields are read in exactly the order writeToParcel writes them. A mismatch would
            // shift every later string into the wrong field: swapping the title and author reads
            // would put the author into title.
            DetailParcel detail = new DetailParcel();
            detail.id = in.readString();
            detail.title = in.readString();
            detail.author = in.readString();
            detail.publisher = in.readString();
            detail.date = in.readString();
            detail.url = in.readString();
            detail.summary = in.readString();
            detail.category = in.readString();
            detail.tags = in.readString();
            detail.language = in.readString();
            detail.status = in.readString();
            return detail;
        }

        // Has no proxy check of its own; the returned array holds only nulls.
        public DetailParcel[] createArray(int size) {
            return new DetailParcel[size];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 683, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return read(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 682, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return createArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private String author;
    private String category;
    private String date;
    private String id;
    private String language;
    private String publisher;
    private String status;
    private String summary;
    private String tags;
    private String title;
    private String url;

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string, and readString returns it as null, so unset
        // fields survive the round trip.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 680, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.author);
            dest.writeString(this.publisher);
            dest.writeString(this.date);
            dest.writeString(this.url);
            dest.writeString(this.summary);
            dest.writeString(this.category);
            dest.writeString(this.tags);
            dest.writeString(this.language);
            dest.writeString(this.status);
        }
    }
}
