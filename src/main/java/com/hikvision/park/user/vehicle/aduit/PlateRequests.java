package com.hikvision.park.user.vehicle.aduit;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.daishan.R;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * The parking server's plate audit requests.
 */
class PlateRequests {

    static Callable<PicInfo> uploadPicture(File file) {
        return () -> new PicInfo(post("uploadPicture", Files.readAllBytes(file.toPath()), "image/jpeg")
                .getString("pictureUrl"), null);
    }

    static Callable<VehicleInfo> submitPlateAudit(Long plateId, String plateNo, Integer plateColor, String name,
                                                  String phone, String frontUrl, String backUrl) {
        return () -> {
            JSONObject audit = new JSONObject().put("plateId", plateId).put("plateNo", plateNo)
                    .put("plateColor", plateColor).put("name", name).put("phone", phone)
                    .put("drivingLicenseFrontUrl", frontUrl).put("drivingLicenseBackUrl", backUrl);
            JSONObject answer = post("plateAudit", audit.toString().getBytes(StandardCharsets.UTF_8), "application/json");
            VehicleInfo vehicle = new VehicleInfo(plateId, plateNo, plateColor, name, phone);
            vehicle.setBalanceDeductionState(answer.getInt("balanceDeductionState"));
            return vehicle;
        };
    }

    private static JSONObject post(String path, byte[] body, String contentType) throws IOException, JSONException {
        URL url = new URL(HiFrameworkApplication.getInstance().getString(R.string.server_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        boolean ok = connection.getResponseCode() < 400;
        try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!ok) {
                throw new IOException(answer.getString("message"));
            }
            return answer;
        }
    }
}
