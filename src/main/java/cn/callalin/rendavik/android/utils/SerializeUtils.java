package cn.callalin.rendavik.android.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/** Parcelables to bytes and back; base64 makes the bytes safe to keep as a String. */
public class SerializeUtils {

    public static byte[] serialize(Parcelable value, boolean base64) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            byte[] bytes = parcel.marshall();
            return base64 ? Base64.encode(bytes, Base64.NO_WRAP) : bytes;
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static <T> T deserialize(byte[] bytes, Parcelable.Creator<T> creator, boolean base64) {
        Parcel parcel = Parcel.obtain();
        try {
            byte[] raw = base64 ? Base64.decode(bytes, Base64.NO_WRAP) : bytes;
            parcel.unmarshall(raw, 0, raw.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
