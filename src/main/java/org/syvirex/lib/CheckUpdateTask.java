/*
 * Fetches the update XML from the owner's URL and parses it into the owner's shared mHashMap. It
 * then decides which frames to pass to onShowUpdateFrame: type 1 for an update when the server
 * version exceeds a positive local version, otherwise type 2 for a notice and type 4 for a brief,
 * plus type 3 for Params in either case. Versions and the force flag are written into the owner
 * through its static accessors. After any caught exception too, the run ends with DoDataTransfer.
 */
package org.syvirex.lib;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Arrays;

class CheckUpdateTask implements Runnable {
    final UpdateManagerBase owner ;
    CheckUpdateTask(UpdateManagerBase updateManager){
        this.owner = updateManager;
    }
    public void run() {
        try {
            Log.i("appplay.ap", "keUrl = " + owner.getUrl());
            // A malformed address throws here and lands in the MalformedURLException catch, so
            // nothing is parsed and control goes straight to DoDataTransfer.
            URL url = new URL(owner.getUrl());
            if (url == null) {
                Log.d("appplay.ap", "ke11111url is null");
            }
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                Log.d("appplay.ap", "ke11111conn is null");
            }
            // Only the connect phase is bounded at 5000 ms; no read timeout is set here.
            conn.setConnectTimeout(5000);
            // This call sends the request; an HTTP error status makes it throw IOException, which
            // is handled by the outer catch.
            InputStream inStream = conn.getInputStream();
            if (inStream == null) {
                Log.d("appplay.ap", "ke11111inStream is null");
            }
            ParseXmlService service = new ParseXmlService();
            try {
                // mHashMap is written on this worker thread and read later by showNoticeDialog,
                // the download thread and installApk.
                owner.mHashMap = service.parseXml(inStream);
                Log.d("appplay.ap", "kekeke get mHashMap_________");
                if (null != owner.mHashMap) {

                    // A missing versioncode sets serviceVersion to 0, which can never exceed a
                    // positive localVersion, so only the notice, brief and Params branches can
                    // run.
                    if (owner.mHashMap.containsKey("versioncode")) {
                        // Non-numeric text makes Integer.valueOf throw NumberFormatException,
                        // caught by the inner catch, which skips every frame including Params.
                        UpdateManagerBase.accessSetServiceVersion(owner, Integer.valueOf(owner.mHashMap.get("versioncode")));
                        UpdateManagerBase.accessSetLocalVersion(owner, UpdateManagerBase.accessGetVersionCode(owner, owner.mContext));
                    } else {
                        UpdateManagerBase.accessSetServiceVersion(owner, 0);
                        UpdateManagerBase.accessSetLocalVersion(owner, UpdateManagerBase.accessGetVersionCode(owner, owner.mContext));
                    }

                    // Example: local 5 and server 7 take the update branch; local 0 never offers
                    // an update whatever the server reports.
                    Log.d("appplay.ap", "kemHashMap is serviceVersion:" + UpdateManagerBase.accessServiceVersion(owner) + "__localVersion:" + UpdateManagerBase.accessLocalVersion(owner));
                    // 版本判断
                    if (UpdateManagerBase.accessLocalVersion(owner) > 0 && UpdateManagerBase.accessServiceVersion(owner) > UpdateManagerBase.accessLocalVersion(owner)) {
                        Log.i("appplay.ap", "kekekeUpdateUpdate");
                        String strUpdateContent = owner.mHashMap.get("updateContent");
                        // Without a forceupdate key this stays 0 and mIsForceUpdate keeps whatever
                        // value it had before.
                        int forceUpdate = 0;
                        if (owner.mHashMap.containsKey("forceupdate")) {
                            Log.i("appplay.ap", "{" + owner.mHashMap.get("forceupdate") + "}");
                            forceUpdate = Integer.valueOf(owner.mHashMap.get("forceupdate"));
                            // Any positive value, such as 2, counts as forced; the raw number is
                            // still what is passed on.
                            if (forceUpdate > 0) {
                                UpdateManagerBase.accessSetForceUpdate(owner, true);
                            } else {
                                UpdateManagerBase.accessSetForceUpdate(owner, false);
                            }
                        }
                        boolean bShowUpdate = true;

                        // With no updatelist every apiId sees the update. With "3,7", apiId 7
                        // matches but apiId 5 does not. A blank or non-numeric entry makes
                        // parseInt throw, which is caught below.
                        if (owner.mHashMap.containsKey("updatelist")) {
                            String[] updateList = owner.mHashMap.get("updatelist").split(",");
                            int apiId = owner.getApiId();
                            Log.d("appplay.ap", "kekeke updatelist:" + Arrays.toString(updateList) + "  apiId:" + apiId);
                            bShowUpdate = false;
                            for (int i = 0; i < updateList.length; i++) {
                                Log.d("appplay.ap", "kekeke updatelist id:" + Integer.parseInt(updateList[i]));
                                if (apiId == Integer.parseInt(updateList[i])) {
                                    bShowUpdate = true;
                                    break;
                                }
                            }
                        }

                        Log.d("appplay.ap", "kekekekeshowUpdateDialog:" + strUpdateContent);
                        if (bShowUpdate) {
                            owner.onShowUpdateFrame(strUpdateContent, 1, UpdateManagerBase.accessServiceVersion(owner), forceUpdate);
                        }
                    } else {

                        // noticeCode travels in the versionCode slot, and the notice is never
                        // forced.
                        if (owner.mHashMap.containsKey("noticeCode")) {
                            int noticeCode = Integer.valueOf(owner.mHashMap.get("noticeCode"));
                            if (noticeCode >= 1) {
                                Log.d("appplay.ap", "kekekeke____showNoticeDialog");
                                String strNoticeContent = owner.mHashMap.get("noticeContent");
                                owner.onShowUpdateFrame(strNoticeContent, 2, noticeCode, 0);
                            }
                        }

                        // Both keys must be present, and only a switch of exactly 1 shows the
                        // brief.
                        if (owner.mHashMap.containsKey("briefSwitch") && owner.mHashMap.containsKey("noticeBrief")) {
                            int briefSwitch = Integer.valueOf(owner.mHashMap.get("briefSwitch"));
                            Log.d("appplay.ap", "kekekeke____briefSwitch:" + briefSwitch);
                            if (briefSwitch == 1) {
                                String strNoticeBrief = owner.mHashMap.get("noticeBrief");
                                // The text is trimmed only for the log; the untrimmed brief goes
                                // to the frame.
                                Log.d("appplay.ap", "kekekeke____showNoticeBrief:" + strNoticeBrief.trim());
                                owner.onShowUpdateFrame(strNoticeBrief, 4, 0, 0);
                            }
                        }
                    }
                    // Params is passed after any other frame, whether or not an update was
                    // offered.
                    if (owner.mHashMap.containsKey("Params")) {
                        Log.d("appplay.ap", "kekeke mHashMap Params" + owner.mHashMap.get("Params"));
                        owner.onShowUpdateFrame(owner.mHashMap.get("Params"), 3, 0, 0);
                    }
                } else {
                    Log.d("appplay.ap", "kemHashMap is null_________");
                }

            } catch (Exception ex) {
                Log.d("appplay.ap", "kekeke configxml Exception");
                ex.printStackTrace();
            } finally {
                // Runs after parse errors too, so the stream and connection are released before
                // DoDataTransfer.
                inStream.close();
                conn.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (ProtocolException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception ex) {
            // 超时或者其他异常,都会导致该实例执行异常
            ex.printStackTrace();
        }
        // The directory copy runs on this worker thread once the check is over, so the caller of
        // checkUpdate is not blocked.
        UpdateManagerBase.DoDataTransfer();
    }
}
