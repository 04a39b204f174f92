package com.garvabex.maththinking.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.garvabex.maththinking.R;
import com.garvabex.maththinking.view.CommonAlertDialog;

import java.io.File;

public class ApkInstaller {

    private final Context context;

    private final String apkPath;

    public ApkInstaller(Context context, String apkPath) {
        this.context = context;
        this.apkPath = apkPath;
    }

    public void install() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Granting the permission in settings doesn't resume the install here; install()
                // has to be called again afterwards.
                checkInstallPermission();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installWithFileProvider();
                } else {
                    installLegacy();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void installLegacy() {
        String path = "file://" + apkPath;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void installWithFileProvider() {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws and install() swallows it.
        Uri uri = FileProvider.getUriForFile(context, "com.garvabex.maththinking", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI, which it couldn't open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void checkInstallPermission() {
        if (context.getPackageManager().canRequestPackageInstalls()) {
            installWithFileProvider();
        } else {
            new CommonAlertDialog(context)
                    .setMessage(R.string.app_unknown_permission)
                    .setPositiveText(R.string.comon_alert_dialog_known_text)
                    .setDialogCancelable(false)
                    .setPositiveListener(this::openUnknownSourcesSettings)
                    .show();
        }
    }

    private void openUnknownSourcesSettings() {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        context.startActivity(intent);
    }
}
