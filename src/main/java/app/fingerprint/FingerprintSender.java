package app.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.fp.model.FpRequestPB;

import java.util.Map;

import api.RequestExecutor;
import app.device.DeviceInfo;

/**
 * Builds and sends one device fingerprint request per send() call. If the executor is null,
 * nothing is ever sent.
 */
class FingerprintSender {

    private RequestExecutor communicator;

    FingerprintSender(RequestExecutor communicator) {
        this.communicator = communicator;
    }

    void send(final String baseUrl, final Map<String, String> headers, RequestExecutor.Callback callback) {

        // A null executor comes from the facade when building the default one failed. Rejected
        // requests are only logged, and the callback is not invoked on this path.
        if (communicator == null || !communicator.isConnected()) {
            Logger.e("[FINGERPRINT]", "request rejected, not logged IN or no comm interface");
            return;
        }

        Logger.e("[FINGERPRINT]", "request accepted, calling FP service");

        // Runs off the caller's thread because it gathers device data and the default executor
        // makes a blocking network call. A new thread is started for every accepted request, with
        // no reuse or limit here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FpRequestPB.ProtoFpRequest.Builder builder = FpRequestPB.ProtoFpRequest.newBuilder();
                // The device part is always set. The location part is optional and left unset when
                // no fix is available.
                builder.setMessageDevice(buildDeviceFp());
                FpRequestPB.LocationFp locationFp = buildLocationFp();
                if (locationFp != null) {
                    builder.setMessageLocation(locationFp);
                }
                // The payload is the serialized protobuf bytes, and the endpoint path is fixed.
                // The returned result is discarded.
                communicator.execute(baseUrl, "/deviceplatform/fp/api/v1/capture", headers, 5, builder.build().toByteArray());
            }
        }).start();
    }

    /**
     * Reads every field from a fresh DeviceInfo, so values reflect the device state at send time.
     */
    private FpRequestPB.DeviceFp buildDeviceFp() {
        FpRequestPB.DeviceFp.Builder fpReq = FpRequestPB.DeviceFp.newBuilder();
        DeviceInfo info = new DeviceInfo();
        fpReq.setAccelerometerResolution(info.getAccelerometerResolution());
        fpReq.setAcclerometerVendor(info.getAccelerometerVendor());
        fpReq.setAndroidId(info.getAndroidId());
        fpReq.setAndroidOs(info.getAndroidOs());
        fpReq.setArchitecture(info.getArchitecture());
        fpReq.setBasebandVersion(info.getBasebandVersion());
        fpReq.setBluetoothAddress(info.getBluetoothAddress());
        fpReq.setBoard(info.getBoard());
        fpReq.setBrand(info.getBrand());
        fpReq.setBssid(info.getBssid());
        fpReq.setBuildId(info.getBuildId());
        fpReq.setBuildTag(info.getBuildTag());
        fpReq.setBuildTime(info.getBuildTime());
        fpReq.setBuildVersion(info.getBuildVersion());
        fpReq.setCameraMaxSupportedHeight(info.getCameraMaxHeight());
        fpReq.setCameraMaxSupportedWidth(info.getCameraMaxWidth());
        fpReq.setCellNumber(info.getCellNumber());
        fpReq.setCellTowerCid(info.getCellTowerCid());
        fpReq.setCellTowerLac(info.getCellTowerLac());
        fpReq.setCpuArchitecture(info.getCpuArchitecture());
        fpReq.setCpuCores(info.getCpuCores());
        fpReq.setDevice(info.getDevice());
        fpReq.setDeviceType(info.getDeviceType());
        fpReq.setDisplay(info.getDisplay());
        fpReq.setFingerprint(info.getFingerprint());
        fpReq.setGaid(info.getGaid());
        fpReq.setHardware(info.getHardware());
        fpReq.setHost(info.getHost());
        fpReq.setId(info.getId());
        fpReq.setImei(info.getImei());
        fpReq.setInternalStorage(info.getInternalStorage());
        fpReq.setIp(info.getIp());
        fpReq.setIsoCountryCode(info.getIsoCountryCode());
        fpReq.setLinkspeed(info.getLinkspeed());
        fpReq.setListOfSensors(info.getListOfSensors());
        fpReq.setLocalAreaCode(info.getLocalAreaCode());
        fpReq.setMacAddress(info.getMacAddress());
        fpReq.setManufacturer(info.getManufacturer());
        fpReq.setMobileCountryCode(info.getMobileCountryCode());
        fpReq.setMobileNetworkCode(info.getMobileNetworkCode());
        fpReq.setModel(info.getModel());
        fpReq.setNetworkId(info.getNetworkId());
        fpReq.setNetworkName(info.getNetworkName());
        fpReq.setNetworkType(info.getNetworkType());
        fpReq.setOsPlatform(info.getOsPlatform());
        fpReq.setPhoneType(info.getPhoneType());
        fpReq.setProduct(info.getProduct());
        fpReq.setProximityResolution(info.getProximityResolution());
        fpReq.setProximityVendor(info.getProximityVendor());
        fpReq.setProximityVersion(info.getProximityVersion());
        fpReq.setRssi(info.getRssi());
        fpReq.setScreenHeight(info.getScreenHeight());
        fpReq.setScreenWidth(info.getScreenWidth());
        fpReq.setSdkCode(info.getSdkCode());
        fpReq.setSimSerialNumber(info.getSimSerialNumber());
        fpReq.setSimState(info.getSimState());
        fpReq.setSsid(info.getSsid());
        fpReq.setSubscriberId(info.getSubscriberId());
        fpReq.setSuFiles(info.getSuFiles());
        fpReq.setTotalDiskSpace(info.getTotalDiskSpace());

        return fpReq.build();
    }

    /**
     * Returns null, so the location is omitted, when permission is missing, when no provider has a
     * cached fix, or when any exception occurs.
     */
    private FpRequestPB.LocationFp buildLocationFp() {

        // Runtime permissions exist only from API 23. Below that, the check is skipped, and a
        // missing permission surfaces as an exception caught below. Either fine or coarse
        // permission is enough to continue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && SdkManager.getInstance().getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && SdkManager.getInstance().getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return null;
        }

        try {
            // Only cached fixes are read. No new location update is requested, so either result
            // may be null or stale.
            Location gpsLocation = ((LocationManager) SdkManager.getInstance().getContext()
                    .getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);

            Location networkLocation = ((LocationManager) SdkManager.getInstance().getContext()
                    .getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (gpsLocation != null) {
                if (networkLocation != null) {
                    // When both fixes exist, the choice depends on comparing their accuracy
                    // values. On equal values the GPS fix is used.
                    if (networkLocation.getAccuracy() > gpsLocation.getAccuracy()) {
                        return FpRequestPB.LocationFp.newBuilder().setAccuracy(networkLocation.getAccuracy())
                                .setLat(String.valueOf(networkLocation.getLatitude()))
                                .setLong(String.valueOf(networkLocation.getLongitude())).build();
                    } else {
                        return FpRequestPB.LocationFp.newBuilder().setAccuracy(gpsLocation.getAccuracy())
                                .setLat(String.valueOf(gpsLocation.getLatitude()))
                                .setLong(String.valueOf(gpsLocation.getLongitude())).build();
                    }
                } else {
                    return FpRequestPB.LocationFp.newBuilder().setAccuracy(gpsLocation.getAccuracy())
                            .setLat(String.valueOf(gpsLocation.getLatitude()))
                            .setLong(String.valueOf(gpsLocation.getLongitude())).build();
                }
            } else {
                if (networkLocation != null) {
                    return FpRequestPB.LocationFp.newBuilder().setAccuracy(networkLocation.getAccuracy())
                            .setLat(String.valueOf(networkLocation.getLatitude()))
                            .setLong(String.valueOf(networkLocation.getLongitude())).build();
                } else {
                    // Null here means neither provider had a cached fix.
                    Logger.e("[FINGERPRINT]", "unable to fetch location");
                    return null;
                }
            }

        } catch (Exception e) {
            // Any failure, such as a SecurityException or a missing location service, is logged
            // and treated as no location.
            Logger.e("[FINGERPRINT]", e.toString());
            return null;
        }
    }
}
