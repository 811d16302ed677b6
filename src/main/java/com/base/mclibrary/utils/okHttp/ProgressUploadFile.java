package com.base.mclibrary.utils.okHttp;

import com.base.mclibrary.port.InternetCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a file as multipart form data (field "file") and reports the upload's progress and the
 * server's answer. Callbacks arrive on OkHttp's worker thread.
 */
public class ProgressUploadFile {
    /** The mark of OCR uploads. */
    public static final int MARK_OCR = 1;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface ReqProgressCallBack {
        void onProgress(long total, long current);
    }

    public void updateORC1(String url, File file, ReqProgressCallBack progress, Map<String, String> headers,
                           InternetCallBack callBack) {
        RequestBody multipart = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        Request.Builder request = new Request.Builder().url(url).post(new CountingBody(multipart, progress));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onGetting(false, String.valueOf(e.getMessage()), MARK_OCR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    callBack.onGetting(true, body, MARK_OCR);
                } else {
                    callBack.onGetting(false, "HTTP " + response.code(), MARK_OCR);
                }
            }
        });
    }

    /** Counts the bytes written out to the server. */
    private static class CountingBody extends RequestBody {
        private final RequestBody body;
        private final ReqProgressCallBack progress;

        CountingBody(RequestBody body, ReqProgressCallBack progress) {
            this.body = body;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    progress.onProgress(total, written);
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
