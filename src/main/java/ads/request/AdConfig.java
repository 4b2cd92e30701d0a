package ads.request;

import support.collection.CompactMap;

public final class AdConfig {
  public static final AdConfig DEFAULT = new AdConfig(new AdConfigBuilder(), null);

  public final AdRequestSettings adSettings;
  public final AdNetworkSettings appSettings;
  public final CompactMap<String, AdUnitConfig> adUnitsById;
  public final CompactMap<String, AdFormatConfig> adFormatsByName;
  public final InterstitialConfig signals;
  public final NetworkConfig networkSettings;
  public final DebugSettings debugSettings;

  public AdConfig(AdConfigBuilder builder, AdConfigOptions options) {
    this.adSettings = builder.adSettings;
    this.appSettings = builder.appSettings;
    this.networkSettings = builder.networkSettings;
    this.adUnitsById =
        new CompactMap<>(builder.adUnitsById);
    this.adFormatsByName =
        new CompactMap<>(builder.adFormatsByName);
    this.signals = builder.signals;
    this.debugSettings = builder.debugSettings;
  }

  public final AdFormatConfig getFormat(String key) {
    return this.adFormatsByName.getOrDefault(key, null);
  }
}
