package ads.request;

public final class ListenerDispatcher implements Consumer {
  public final ResponseSource source;

  public ListenerDispatcher(ResponseSource source) {
    this.source = source;
  }

  @Override
  public final void accept(Object listener) {
    ResponseListener responseListener = (ResponseListener)listener;
    ResponseSource source = this.source;
    responseListener.onResponse((AdResponseData)source.responseData, source.metadata);
  }
}
