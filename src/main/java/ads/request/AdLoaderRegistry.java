package ads.request;

import android.content.Context;

import java.util.HashMap;

public final class AdLoaderRegistry {
  public HashMap<AdFormat, AdLoader<? extends AdObject>> loaders = new HashMap<>();

  public final <AdT extends AdObject> AdLoader<AdT> getOrCreateLoader(
      AdFormat format,
      Context context,
      AdRequestParams requestParams,
      AdLoaderCallback<AdT> callback) {
    AdLoader<AdT> loader = (AdLoader<AdT>) loaders.get(format);
    if (loader == null) {
      AdLoaderParams params;
      if (format == AdFormat.Rewarded) {
        int intValue = ClientRegistry.instance.flagStore.get(ConfigFlags.rewardedFirstNumber).intValue();

        int intValue2 = ClientRegistry.instance.flagStore.get(ConfigFlags.rewardedSecondNumber).intValue();

        int intValue3 = ClientRegistry.instance.flagStore.get(ConfigFlags.rewardedThirdNumber).intValue();

        String str = ClientRegistry.instance.flagStore.get(ConfigFlags.rewardedFirstText);

        String str2 = ClientRegistry.instance.flagStore.get(ConfigFlags.rewardedSecondText);

        String str3 = ClientRegistry.instance.flagStore.get(ConfigFlags.rewardedThirdText);

        params =
            new AdLoaderParams(
                context, format, intValue, intValue2, intValue3, str, str2, str3);
      } else if (format == AdFormat.Interstitial) {
        int intValue4 = ClientRegistry.instance.flagStore.get(ConfigFlags.interstitialFirstNumber).intValue();

        int intValue5 = ClientRegistry.instance.flagStore.get(ConfigFlags.interstitialSecondNumber).intValue();

        int intValue6 = ClientRegistry.instance.flagStore.get(ConfigFlags.interstitialThirdNumber).intValue();

        String str3 = ClientRegistry.instance.flagStore.get(ConfigFlags.interstitialFirstText);

        String str4 = ClientRegistry.instance.flagStore.get(ConfigFlags.interstitialSecondText);

        String str5 = ClientRegistry.instance.flagStore.get(ConfigFlags.interstitialThirdText);

        params =
            new AdLoaderParams(
                context,
                format,
                intValue4,
                intValue5,
                intValue6,
                str3,
                str4,
                str5);
      } else if (format == AdFormat.AppOpen) {
        int intValue7 = ClientRegistry.instance.flagStore.get(ConfigFlags.appOpenFirstNumber).intValue();

        int intValue8 = ClientRegistry.instance.flagStore.get(ConfigFlags.appOpenSecondNumber).intValue();

        int intValue9 = ClientRegistry.instance.flagStore.get(ConfigFlags.appOpenThirdNumber).intValue();

        String str5 = ClientRegistry.instance.flagStore.get(ConfigFlags.appOpenFirstText);

        String str6 = ClientRegistry.instance.flagStore.get(ConfigFlags.appOpenSecondText);

        String str7 = ClientRegistry.instance.flagStore.get(ConfigFlags.appOpenThirdText);

        params =
            new AdLoaderParams(
                context,
                format,
                intValue7,
                intValue8,
                intValue9,
                str5,
                str6,
                str7);
      } else {
        params = null;
      }
      AdLoaderSource source = new AdLoaderSource(params);
      AdLoaderTask<AdT> task = new AdLoaderTask<AdT>(source, requestParams, callback);
      loader = new AdLoader<>(source, task);
      loaders.put(format, loader);
    }
    return loader;
  }
}
