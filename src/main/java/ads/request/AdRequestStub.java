package ads.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AdRequestStub extends TransactionBinder implements AdRequestService {
  public AdRequestStub() {
    super("com.google.android.gms.ads.internal.request.IAdRequestService");
  }

  @Override
  public final boolean dispatchTransaction(int what, Parcel inParcel, Parcel outParcel, int flags) {
    NonagonResponseListener listener = null;
    if (what == 1) {
      AdRequestParcel requestParcel = ParcelHelper.readParcelable(inParcel, AdRequestParcel.CREATOR);
      outParcel.writeNoException();
      ParcelHelper.writeParcelable(outParcel, null);
    } else {
      if (what == 2) {
        AdRequestParcel requestParcel = ParcelHelper.readParcelable(inParcel, AdRequestParcel.CREATOR);
        IBinder binder = inParcel.readStrongBinder();
        // The response listener is read from the parcel but not used.
        if (binder != null) {
          IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdResponseListener");
          if (iInterface instanceof AdResponseListener) {
            AdResponseListener responseListener = (AdResponseListener) iInterface;
          }
        }
        outParcel.writeNoException();
      } else if (what != 4) {
        if (what != 5) {
          if (what != 6) {
            if (what != 7) {
              return false;
            }
            String str = inParcel.readString();
            IBinder binder = inParcel.readStrongBinder();
            if (binder != null) {
              IInterface iInterface = binder
                      .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
              if (iInterface instanceof NonagonResponseListener) {
                listener = (NonagonResponseListener) iInterface;
              } else {
                listener = new NonagonResponseProxy(binder);
              }
            }
            NonagonRequestService service = (NonagonRequestService) this;

            service.forwardToListener(service.buildResponseForKey(str), listener);
            outParcel.writeNoException();
          } else {
            AdRequestInfo requestInfo = ParcelHelper.readParcelable(inParcel, AdRequestInfo.CREATOR);
            IBinder binder = inParcel.readStrongBinder();
            if (binder != null) {
              IInterface iInterface = binder
                      .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
              if (iInterface instanceof NonagonResponseListener) {
                listener = (NonagonResponseListener) iInterface;
              } else {
                listener = new NonagonResponseProxy(binder);
              }
            }
            NonagonRequestService service = (NonagonRequestService) this;

            service.forwardToListener(service.buildResponse(requestInfo, Binder.getCallingUid()), listener);
            outParcel.writeNoException();
          }
        } else {
          AdRequestInfo requestInfo = ParcelHelper.readParcelable(inParcel, AdRequestInfo.CREATOR);
          IBinder binder = inParcel.readStrongBinder();
          if (binder != null) {
            IInterface iInterface = binder
                    .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
            if (iInterface instanceof NonagonResponseListener) {
              listener = (NonagonResponseListener) iInterface;
            } else {
              listener = new NonagonResponseProxy(binder);
            }
          }
          NonagonRequestService service = (NonagonRequestService) this;

          service.forwardToListener(service.buildSignals(requestInfo, Binder.getCallingUid()), listener);
          outParcel.writeNoException();
        }
      } else {
        AdRequestInfo requestInfo = ParcelHelper.readParcelable(inParcel, AdRequestInfo.CREATOR);
        IBinder binder = inParcel.readStrongBinder();
        if (binder != null) {
          IInterface iInterface = binder
                  .queryLocalInterface("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (iInterface instanceof NonagonResponseListener) {
            listener = (NonagonResponseListener) iInterface;
          } else {
            listener = new NonagonResponseProxy(binder);
          }
        }
        ((NonagonRequestService) this).handleStreamingRequest(requestInfo, listener);
        outParcel.writeNoException();
      }
    }
    return true;
  }
}
