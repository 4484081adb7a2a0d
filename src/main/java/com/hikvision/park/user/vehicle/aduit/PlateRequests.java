/*
 * Wraps the plate audit screen's two server calls as Callables, so a presenter can run them off
 * the main thread through BasePresenter.execute. Both calls go through post. post sends raw bytes
 * to server_url plus a path and parses the reply as JSON. An HTTP error status becomes an
 * IOException carrying the server's message.
 */
package com.hikvision.park.user.vehicle.aduit;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.daishan.R;

import hik.common.hi.framework.manager.HiFrameworkApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

class PlateRequests {

    static Callable<PicInfo> uploadPicture(File file) {
        // Reads the whole file into memory and keeps only the server's pictureUrl; the hint stays
        // null and the local file is not attached to the result.
        return () -> new PicInfo(post("uploadPicture", Files.readAllBytes(file.toPath())).getString("pictureUrl"), null);
    }

    static Callable<VehicleInfo> submitPlateAudit(Long plateId, String plateNo, Integer plateColor, String name,
                                                  String phone, String frontUrl, String backUrl) {
        return () -> {
            // JSONObject.put with a null value removes the key, so a null name, phone or URL is
            // left out of the request body.
            JSONObject audit = new JSONObject().put("plateId", plateId).put("plateNo", plateNo)
                    .put("plateColor", plateColor).put("name", name).put("phone", phone)
                    .put("drivingLicenseFrontUrl", frontUrl).put("drivingLicenseBackUrl", backUrl);
            // The returned vehicle is built from the submitted values, not from the reply. Only
            // the deduction state comes from the server, and the licence URLs are not copied onto
            // the vehicle.
            VehicleInfo vehicle = new VehicleInfo(plateId, plateNo, plateColor, name, phone);
            vehicle.setBalanceDeductionState(post("plateAudit", audit.toString().getBytes(UTF_8)).getInt("balanceDeductionState"));
            return vehicle;
        };
    }

    private static JSONObject post(String path, byte[] body) throws Exception {
        String server = HiFrameworkApplication.getInstance().getString(R.string.server_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        // Enabling output switches the request method from GET to POST.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body);
        // A status of 400 or above reads the error stream instead, for example the 400 reply to an
        // incomplete audit.
        boolean ok = connection.getResponseCode() < 400;
        InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
        // A body that is not JSON, including an empty one, makes the JSONObject constructor throw.
        JSONObject answer = new JSONObject(new String(in.readAllBytes(), UTF_8));
        if (!ok) {
            throw new IOException(answer.getString("message"));
        }
        return answer;
    }
}
