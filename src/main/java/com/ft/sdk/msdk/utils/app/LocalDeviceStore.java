/*
 * Caches the MAC address, the IMEI and a derived device ID as encrypted files on external storage,
 * so the same values come back on later runs. Each getter reads its file first; if that gives
 * nothing, it computes the value through DeviceInfo or generateDeviceId and writes it back. Each
 * value lives in a directory named after its suffix under the external storage root, in a file
 * named after the manufacturer, encrypted by AccountCipher with fileKey. Reads and writes need
 * WRITE_EXTERNAL_STORAGE and mounted storage; without them reads come back empty or null, writes
 * are skipped, and values are recomputed on every call.
 */
package com.ft.sdk.msdk.utils.app;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.module.easypermissions.EasyPermissions;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.AccountCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LocalDeviceStore {
    /**
     * Used for permission checks, DeviceInfo lookups and AccountCipher.
     */
    private Context context;
    /**
     * Each suffix names the subdirectory that holds one value.
     */
    private final String deviceIdFileSuffix = ".opee";
    private final String macFileSuffix = ".fmawte";
    private final String imeiFileSuffix = ".imvtw";
    /**
     * fileKey encrypts and decrypts the files; deviceKey is appended to the device-ID hash input.
     */
    private final String fileKey = "gZiBgReFNN";
    private final String deviceKey = "wLbbq3oxsr";

    public LocalDeviceStore(Context context) {
        this.context = context;
    }

    public String getMac() {
        String local = readLocalValue(macFileSuffix);
        String value = "";
        // readEncryptedFile returns null for an empty file, so both null and "" lead to a fresh
        // lookup that is then written back.
        if (!TextUtils.isEmpty(local)) {
            value = local;
        } else {
            value = DeviceInfo.getMacAddress(context);
            writeLocalValue(value, macFileSuffix);
        }
        LogUtil.noDebug("local:" + local + ", getMac === " + value);
        return value;
    }

    public String getImei() {
        String local = readLocalValue(imeiFileSuffix);
        String value = "";
        if (!TextUtils.isEmpty(local)) {
            value = local;
        } else {
            value = DeviceInfo.getImei(context);
            writeLocalValue(value, imeiFileSuffix);
        }
        LogUtil.noDebug("local:" + local + ", getImei === " + value);
        return value;
    }

    /**
     * The device ID is not read from hardware but derived from the IMEI and MAC by
     * generateDeviceId, then cached like the other values.
     */
    public String getDeviceId() {
        String local = readLocalValue(deviceIdFileSuffix);
        String deviceId = "";
        if (!TextUtils.isEmpty(local)) {
            deviceId = local;
        } else {
            deviceId = generateDeviceId();
            writeLocalValue(deviceId, deviceIdFileSuffix);
        }
        LogUtil.w("local:" + local + ", getDeviceID === " + deviceId);
        return deviceId;
    }

    /**
     * Returns "" without the storage permission, null when the file is empty or unreadable, and
     * otherwise the decrypted text.
     */
    public String readLocalValue(String suffix) {
        String local = "";
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtil.w("getLocalDevice hasWRITE_EXTERNAL_STORAGE:true");
            local = readEncryptedFile(getDeviceFolderName(), suffix);
        } else {
            LogUtil.w("getLocalDevice hasWRITE_EXTERNAL_STORAGE:false");
        }
        return local;
    }

    public void writeLocalValue(String value, String suffix) {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            LogUtil.w("setLocalDevice hasWRITE_EXTERNAL_STORAGE:true");
            saveEncryptedFile(getDeviceFolderName(), value, suffix);
        } else {
            LogUtil.w("setLocalDevice hasWRITE_EXTERNAL_STORAGE:false");
        }
    }

    /**
     * The manufacturer name is used as the file name, and a blank manufacturer gives "Device".
     */
    private String getDeviceFolderName() {
        String manufacturer = DeviceInfo.getManufacturer();
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "Device";
        }
        return manufacturer;
    }

    /**
     * Lines are joined without separators before decrypting, so line breaks in the file are
     * dropped. getLocalFile creates an empty file when none exists, so the first read returns
     * null. An open failure is printed and also ends in null.
     */
    public String readEncryptedFile(String fileName, String suffix) {
        BufferedReader br = null;
        StringBuilder text = new StringBuilder("");
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
            File file = getLocalFile(fileName, suffix);
            try {
                String temp = null;
                br = new BufferedReader(new FileReader(file));
                while ((temp = br.readLine()) != null) {
                    text.append(temp);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (text.toString().equals("")) {
            return null;
        } else {
            return new AccountCipher(context).decrypt(text.toString(), fileKey);
        }
    }


    public void saveEncryptedFile(String fileName, String data, String suffix) {
        if ((Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)) {
            File file = getLocalFile(fileName, suffix);
            // The file is overwritten rather than appended to; IO errors are printed and the value
            // is simply not saved.
            try (FileWriter writer = new FileWriter(file.getAbsolutePath(), false)) {
                writer.write(new AccountCipher(context).encrypt(data, fileKey));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Creates the suffix directory and an empty file if they are missing. A blank name or a
     * creation failure returns new File(""), and opening or writing that later fails inside the
     * caller's catch.
     */
    private File getLocalFile(String fileName, String suffix) {
        File file = null;
        try {
            if (!TextUtils.isEmpty(fileName)) {
                String path = getSubDirPath(suffix);
                file = new File(path + fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file == null ? new File("") : file;
    }

    /**
     * Returns the absolute path of the external storage root after attempting mkdirs on it.
     */
    private String getExternalDirPath() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        try {
            if (!file.exists() || file.isDirectory()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Creates a single directory level for the name; the returned path ends with a separator so a
     * file name can be appended directly.
     */
    private String getSubDirPath(String name) {
        File file = new File(getExternalDirPath() + File.separator + name);
        if (!file.exists()) {
            file.mkdir();
        }
        return getExternalDirPath() + File.separator + name + File.separator;
    }

    /**
     * The IMEI and MAC come from SDKDataConfig rather than DeviceInfo. The same inputs always hash
     * to the same ID.
     */
    public String generateDeviceId() {
        String imei = SDKDataConfig.getDeviceIMEI(context);
        String mac = SDKDataConfig.getDeviceMac(context);
        return AccountCipher.hash(imei + mac + deviceKey);
    }
}
