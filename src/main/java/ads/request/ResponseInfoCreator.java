package ads.request;

import android.os.Parcel;
import android.os.Parcelable;

import ads.parcel.ParcelReader;

public final class ResponseInfoCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    int intValue = 0;
    String firstString = null;
    String secondString = null;
    ResponseInfo nested = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header hold the field id.
      switch (65535 & header) {
        case 1:
          intValue = ParcelReader.readInt(parcel, header);
          continue;
        case 2:
          firstString = ParcelReader.readString(parcel, header);
          continue;
        case 3:
          secondString = ParcelReader.readString(parcel, header);
          continue;
        case 4:
          nested = ParcelReader.readParcelable(parcel, header, ResponseInfo.CREATOR);
          continue;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }
    ParcelReader.checkEnd(parcel, end);
    return new ResponseInfo(intValue, firstString, secondString, nested);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ResponseInfo[size];
  }
}
