/*
 * Takes over uncaught exceptions for the whole process, saves a crash report and ends the process.
 * Constructing the single instance, through the first getInstance call, installs it as the default
 * handler and builds the app version and device build lines once. On a crash it shows toasts,
 * writes those lines plus the stack trace to crash.log in the crash folder, waits three seconds,
 * then kills background processes for the package and exits with status 1.
 */
package com.torrolix.qiyue.update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getSimpleName();

    private Context context;

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // CrashHandler实例
    private static CrashHandler instance;

    // 用来存储设备信息
    private String deviceInfo = "";

    /**
     * 单例模式
     */
    public static CrashHandler getInstance(Context context) {
        // Later calls return the first instance and ignore their context argument; only the first
        // call registers the handler.
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    /**
     * 构造方法,初始参数
     */
    private CrashHandler(Context c) {
        this.context = c;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);

        StringBuffer deviceInfoBuffer = new StringBuffer();

        PackageInfo packageInfo = null;
        try {
            // A failed package lookup only drops the two version lines; the build lines are still
            // recorded.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
            String versionCode = packageInfo.versionCode + "";
            // Each entry is one "key=value" line, and these lines open the report ahead of the
            // stack trace.
            deviceInfoBuffer.append("versionName=" + versionName + "\n");
            deviceInfoBuffer.append("versionCode=" + versionCode + "\n");
        }

        deviceInfoBuffer.append("build_sdk_version=" + android.os.Build.VERSION.SDK_INT + "\n");
        deviceInfoBuffer.append("build_brand=" + Build.BRAND + "\n");
        deviceInfoBuffer.append("build_model=" + Build.MODEL + "\n");
        deviceInfoBuffer.append("build_manufacturer=" + Build.MANUFACTURER + "\n");

        deviceInfo = deviceInfoBuffer.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        /* 使用Toast来显示异常信息 */
        showToast(context, "I'm sorry, Unknown error program, will exit.");

        // A null throwable goes to the handler saved at construction instead, though the first
        // toast has already been requested by then.
        if (ex != null) {
            String filePath = FileUtils.getCrashDirPath();
            // getCrashDirPath returns null when external storage is not mounted, so no report is
            // written in that case.
            if (TextUtils.isEmpty(filePath)) {
                showToast(context, "SDCard is not available");
            } else {
                File file = new File(filePath + File.separator + "crash.log");
                StringBuffer exceptionInfoBuffer = new StringBuffer(deviceInfo);

                StringWriter writer = new StringWriter(1024);
                PrintWriter printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                printWriter.close();
                String exceptionInfo = writer.toString();

                /* 追加记录错误信息 */
                exceptionInfoBuffer.append(exceptionInfo);

                // FileLogger replaces the file, so crash.log only holds the latest report,
                // prefixed with a timestamp.
                boolean result = FileLogger.writeToFile(exceptionInfoBuffer.toString(), file);

                String logInfo = result ? "Success save log to file" : "Save log to file failed";

                showToast(context, logInfo);
            }

            try {
                // Keeps the process alive long enough for the toasts started on helper threads to
                // appear before exit.
                Thread.sleep(3000);
            } catch (Exception e) {

            }

            // 退出程序
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(packageName);
            System.exit(1);
        } else {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 使用Toast来显示异常信息
     */
    private void showToast(final Context context, final String info) {
        // 子线程中更新视图则须要借助Looper
        new Thread() {
            public void run() {
                // Toast needs a Looper on the calling thread; Looper.loop blocks, keeping this
                // helper thread running so the toast can show.
                Looper.prepare();
                Toast.makeText(context, info, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }
}
