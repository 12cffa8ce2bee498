/*
 * Checks that each record's CREATOR and writeToParcel agree on the type and order of every field.
 * Each test passes assertRoundTrip a lambda that writes the raw fields. The helper reads a record
 * from them, writes that record to a second Parcel and compares the marshalled bytes. writeDetail
 * supplies eleven strings that are used both alone and nested inside a record.
 */
package com.xiaomi.gamecenter.sdk.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.anti.risk.RiskItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What one side writes, the other reads back through CREATOR. Each record is read from the
 * fields written in their documented order and written again: the same bytes come back only if
 * every field landed in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    private interface Fields {
        void write(Parcel parcel);
    }

    private static void assertRoundTrip(Parcelable.Creator<?> creator, Fields fields) {
        Parcel written = Parcel.obtain();
        fields.write(written);
        // Rewinds to the start, because createFromParcel would otherwise read from the end of the
        // data.
        written.setDataPosition(0);
        Parcelable record = (Parcelable) creator.createFromParcel(written);
        // A CREATOR that reads fewer fields than were written leaves bytes unread, so it fails
        // here, before the byte comparison.
        assertEquals(written.dataSize(), written.dataPosition());

        Parcel again = Parcel.obtain();
        record.writeToParcel(again, 0);
        // Each test gives every field a distinct value, so two fields read into each other's
        // places write back different bytes.
        assertArrayEquals(written.marshall(), again.marshall());
        written.recycle();
        again.recycle();
    }

    private static void writeDetail(Parcel parcel) {
        // The null in fourth place checks that a null field stays null, since writeString(null)
        // and writeString("") produce different bytes.
        for (String field : new String[]{"id-1", "Title", "Author", null, "2026-12-15", "https://d.example/1",
                "Summary", "Category", "a,b", "zh", "done"}) {
            parcel.writeString(field);
        }
    }

    @Test
    public void riskItemReadsBackFieldForField() {
        RiskItem item = new RiskItem("risk.log");
        item.setType(3);
        item.setStartTime(100L);
        item.setEndTime(200L);
        item.setCount(7L);
        item.setOffset(16L);
        item.setLength(4096L);
        item.setEnabled(true);
        item.setLevel(2);
        item.setTimestamp(1765800000000L);
        assertRoundTrip(RiskItem.CREATOR, p -> item.writeToParcel(p, 0));
    }

    @Test
    public void stringPairReadsBackKeyThenValue() {
        assertRoundTrip(StringPairParcel.CREATOR, p -> {
            p.writeString("key");
            p.writeString(null);
        });
    }

    @Test
    public void namedCountReadsBackNameThenCount() {
        assertRoundTrip(NamedCountParcel.CREATOR, p -> {
            p.writeString("coins");
            p.writeInt(42);
        });
    }

    @Test
    public void detailReadsBackElevenStrings() {
        assertRoundTrip(DetailParcel.CREATOR, ParcelRoundTripTest::writeDetail);
    }

    @Test
    public void recordReadsBackWithAndWithoutDetail() {
        assertRoundTrip(RecordParcel.CREATOR, p -> {
            p.writeInt(1);
            p.writeInt(5);
            p.writeString("record");
            p.writeString("label");
            // A class name followed by the object's fields is the layout Parcel.writeParcelable
            // gives a nested parcelable. The second record's null name means there is no detail.
            p.writeString(DetailParcel.class.getName());
            writeDetail(p);
        });
        assertRoundTrip(RecordParcel.CREATOR, p -> {
            p.writeInt(2);
            p.writeInt(0);
            p.writeString(null);
            p.writeString("");
            p.writeString(null);
        });
    }
}
