/*
 * Downloads a URL to a local file on one background thread, and skips the download when a bundled
 * asset or an existing file already matches. The URL string carries the expected hex digest: the
 * digest of the asset, of an existing target file or of the downloaded temp file must appear in
 * the URL, ignoring case. download registers targetPath in the shared pendingPaths list so that a
 * second request for the same path returns at once, and the worker removes the path when it skips,
 * rejects, catches an Exception or completes. Data is first written to targetPath plus a suffix
 * and renamed onto targetPath only after its digest passes. Only that success path hands callback
 * to notifyCompleted.
 */
package com.privonor.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 文件下载工具类
 * <p>在后台线程下载文件到本地，支持摘要校验、自定义证书校验、防止重复下载。</p>
 */
public final class FileDownloader {

    // ==================== 字段 ====================

    /** 下载执行器（单线程后台执行） */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** SSL套接字工厂（使用自定义信任管理器） */
    public static final SSLSocketFactory sslSocketFactory;

    /** 主机名验证器（使用系统默认校验） */
    public static final HostnameVerifier hostnameVerifier;

    /** 正在下载的目标路径列表（防止重复下载） */
    public static final List<String> pendingPaths;

    /** 下载目标路径 */
    public String targetPath;

    // ==================== 核心方法 ====================

    /**
     * 下载文件
     *
     * @param context    上下文（用于读取assets）
     * @param rawUrl     下载地址（需包含文件摘要，用于校验）
     * @param targetPath 本地目标路径
     * @param assetPath  assets中的对照文件路径（可能为空字符串）
     * @param callback   完成回调（可能为null）
     */
    public static void download(Context context, String rawUrl, String targetPath,
                                String assetPath, Runnable callback) {

        // 防止重复下载相同路径文件
        synchronized (pendingPaths) {
            // The check and the add run under one lock on pendingPaths, which is also the monitor
            // Collections.synchronizedList uses, so two racing callers cannot both pass. The
            // losing call returns without queuing anything, and its callback is never run.
            if (pendingPaths.contains(targetPath)) {
                return ;
            } else {
                pendingPaths.add(targetPath);
            }
        }

        // 提交下载任务到后台线程
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // 1. 先验证assets文件摘要（若与下载地址匹配，直接跳过下载）
                String assetHash = "";

                // The asset check runs only for a non-empty assetPath. A missing asset or a digest
                // failure is swallowed and leaves assetHash empty, so the code falls through to
                // the download.
                if (!TextUtils.isEmpty(assetPath)) {
                    try {
                        // 计算assets目录文件的摘要
                        MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        InputStream is = context.getAssets().open(assetPath);
                        if (is != null) {
                            int numBytes;
                            byte[] bytes = new byte[1024 * 8];
                            while ((numBytes = is.read(bytes)) != -1) digest.update(bytes, 0, numBytes);
                            is.close();
                            byte[] digestBytes = digest.digest();
                            StringBuilder hex = new StringBuilder();
                            // Adding 0x100 forces three hex digits and substring(1) keeps the last
                            // two, so byte 0x0A becomes "10a" and then "0a", which keeps the
                            // leading zero.
                            for (byte b : digestBytes) hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
                            assetHash = hex.toString().toUpperCase(); // 格式化为大写十六进制
                        }
                    } catch (Throwable e) {}

                    // 验证摘要是否匹配
                    if (!(TextUtils.isEmpty(assetHash) || TextUtils.isEmpty(rawUrl))) {
                        // On a match the worker returns without copying the asset to targetPath
                        // and without running callback.
                        if (rawUrl.toUpperCase().contains(assetHash.toUpperCase())) {
                            pendingPaths.remove(targetPath);
                            return ;
                        }
                    }
                }

                // 2. 初始化下载状态
                FileDownloader downloader = new FileDownloader();
                downloader.targetPath = targetPath; // 保存目标路径
                // Writing to a suffixed path first means a partial or rejected download never
                // replaces the file at targetPath.
                String tempPath = downloader.targetPath + StringDecoder.decode(new byte[]{}, new byte[]{}); // 临时文件后缀
                String finalTargetPath = downloader.targetPath; // 最终目标路径

                // 创建父目录（若不存在）
                try {
                    File targetFile = new File(finalTargetPath);
                    File parentDir = targetFile.getParentFile();
                    // getParentFile returns null for a path with no parent; the resulting
                    // exception is swallowed and the download still proceeds.
                    if (!parentDir.exists()) parentDir.mkdirs();
                } catch (Throwable e) {}

                // 3. 检查本地已有文件摘要（若已存在有效文件，跳过下载）
                String resultPath = "";
                try {
                    // Reusing an existing file is only considered when the URL is longer than 16
                    // characters; shorter URLs skip straight to the download.
                    if (rawUrl != null && rawUrl.length() > 16) {
                        File existingFile = new File(finalTargetPath);
                        if (existingFile.exists()) {
                            // 计算已有文件摘要
                            String existingHash = computeHash(existingFile);
                            // computeHash returns "" on any error, and contains("") is always
                            // true, so the isEmpty guard keeps a failed hash from counting as a
                            // match.
                            if (!TextUtils.isEmpty(existingHash)
                                    && rawUrl.toLowerCase().contains(existingHash.toLowerCase())) {
                                pendingPaths.remove(downloader.targetPath);
                                return ;
                            }
                            // A file whose digest does not match is deleted before downloading, so
                            // if the download later fails, nothing is left at targetPath.
                            existingFile.delete(); // 摘要不匹配，删除旧文件
                        }
                    }

                    // 4. 下载文件到临时路径
                    URL urlObj = new URL(rawUrl);
                    HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
                    try {
                        // The first attempt uses the platform's default trust and hostname checks;
                        // a second connection is opened only if connect throws.
                        connection.connect();
                    } catch (Throwable e) {
                        // 连接失败后使用自定义SSL设置重试
                        urlObj = new URL(rawUrl);
                        connection = (HttpURLConnection) urlObj.openConnection();
                        // The custom socket factory applies only to HTTPS; for plain HTTP the
                        // retry simply connects again with the same settings.
                        if (connection instanceof HttpsURLConnection) {
                            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory); // 设置信任管理器
                            ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier); // 设置主机名验证器
                        }
                        connection.connect();
                    }

                    // 5. 写入临时文件（内容长度未使用）
                    connection.getContentLength();
                    // try-with-resources closes both streams and the finally block disconnects
                    // even if the copy throws; the exception then reaches the outer catch, which
                    // clears pendingPaths.
                    try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                         FileOutputStream outputStream = new FileOutputStream(tempPath)) {
                        byte[] buffer = new byte[1024]; // 下载缓冲区
                        int bytesRead;
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead); // 写入数据
                        }
                        outputStream.flush();
                    } finally {
                        connection.disconnect(); // 出错时也关闭流和连接
                    }

                    // 6. 验证下载后的文件摘要
                    if (TextUtils.isEmpty(rawUrl)) {
                        resultPath = tempPath; // 无需校验，使用临时路径（之后重命名）
                    } else {
                        File downloadedFile = new File(tempPath);
                        if (downloadedFile.exists()) {
                            String downloadedHash = computeHash(downloadedFile);
                            // The same containment rule as for an existing file: if the downloaded
                            // digest is not in the URL, the temp file is deleted and no rename or
                            // callback happens.
                            if (!TextUtils.isEmpty(downloadedHash) && rawUrl.toLowerCase().contains(downloadedHash.toLowerCase())) {
                                resultPath = tempPath; // 摘要匹配，使用临时路径（之后重命名）
                            } else {
                                downloadedFile.delete(); // 摘要不匹配，删除文件
                                pendingPaths.remove(downloader.targetPath);
                                return ;
                            }
                        } else {
                            pendingPaths.remove(downloader.targetPath);
                            return ;
                        }
                    }
                } catch (Exception e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    e.getMessage();
                    // 异常时清理队列
                    pendingPaths.remove(downloader.targetPath);
                }

                // 7. 临时文件重命名为最终目标路径
                if (!TextUtils.isEmpty(resultPath)) {
                    // Only a verified temp path gets here. It is renamed onto targetPath,
                    // pendingPaths is cleared, and callback is passed to notifyCompleted rather
                    // than run on this worker thread.
                    finalTargetPath = targetPath;
                    try { // 重命名临时文件
                        new File(resultPath).renameTo(new File(finalTargetPath));
                    }
                    catch (Throwable e) {}

                    // 清理队列
                    pendingPaths.remove(targetPath);

                    // 执行完成回调
                    if (callback != null) {
                        com.wc.ads.AdController.SdkHolder.INSTANCE.notifyCompleted(callback);
                    }
                }

            }
        });
    }

    /**
     * 计算文件摘要
     *
     * @param file 目标文件
     * @return 文件摘要（大写十六进制），失败返回空字符串
     */
    public static String computeHash(File file) {
        try {
            // Any failure, from the algorithm lookup to reading the file, lands in the catch and
            // yields "", which every caller treats as no match.
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{120, 95, 121}, new byte[]{}));

            // 读取文件并更新摘要
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024 * 8]; // 缓冲区
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesRead);
            }
            fis.close();

            // 格式化为大写十六进制
            byte[] digestBytes = digest.digest();
            StringBuilder result = new StringBuilder();
            for (byte b : digestBytes) result.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            return result.toString().toUpperCase();
        } catch (Throwable e) {
            // 异常时返回空字符串（不中断下载流程）
            return "";
        }
    }

    // ==================== 辅助类 ====================

    /**
     * 自定义信任管理器（由TrustChecker校验服务器证书链）
     */
    public static class CertTrustManager implements X509TrustManager {

        public void checkClientTrusted(X509Certificate[] certs, String authType) {}

        /**
         * A server chain is accepted only when TrustChecker reports status 0 and accepted true.
         * Any exception from the check, including one from a null result, is rethrown as
         * CertificateException, which fails the handshake.
         */
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            try {
                ResultInfo result = TrustChecker.verifyServerChain(certs, authType, null);
                if (!(result.status == 0 && result.accepted)) throw new CertificateException();
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    // ==================== 静态初始化 ====================
    static {
        // 初始化 SSL 套接字工厂（使用自定义信任管理器）
        SSLSocketFactory socketFactory;
        try {
            TrustManager[] trustManagers = new TrustManager[] { new CertTrustManager() };
            SSLContext context = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Passing null key managers offers no client certificate; server trust is decided
            // solely by CertTrustManager.
            context.init(null, trustManagers, new SecureRandom());
            socketFactory = context.getSocketFactory(); // 获取 SSL 套接字工厂
        } catch (Exception e) {
            // Throwing from the static initializer makes class loading fail, so no FileDownloader
            // method can be used if the TLS setup fails.
            throw new RuntimeException(e); // 初始化失败直接抛异常（无法继续使用）
        }
        sslSocketFactory = socketFactory;

        // 初始化主机名验证器（使用系统默认校验）
        hostnameVerifier = new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                // The retry changes only certificate trust; hostname matching still uses the
                // platform default verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

        // 初始化下载中路径列表
        pendingPaths = Collections.synchronizedList(new ArrayList<String>());
    }
}
