/*
 * Replacement for the FFmpeg library's runner (the library is not served here): runs the command
 * with the system's ffmpeg binary as a process and reports real progress from its -progress output,
 * then finish, or the error with the end of ffmpeg's log. exit() stops the running job; a stopped
 * job reports nothing more, since its caller has already handled the cancel.
 */
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");

    private Process process;
    private boolean cancelled;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Starts the job on a worker thread; the subscriber hears from that thread. */
    public synchronized void runCommand(String[] command, RxFFmpegSubscriber subscriber) {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        args.addAll(1, Arrays.asList("-hide_banner", "-nostdin", "-progress", "pipe:1", "-nostats"));
        try {
            process = new ProcessBuilder(args).start();
            cancelled = false;
        } catch (IOException e) {
            subscriber.onError(e.getMessage());
            return;
        }
        Process job = process;
        StringBuilder log = new StringBuilder();
        Thread errors = new Thread(() -> readLog(job, log));
        errors.start();
        new Thread(() -> {
            long total = outputLength(command);
            try (BufferedReader out = new BufferedReader(new InputStreamReader(job.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = out.readLine()) != null) {
                    if (line.startsWith("out_time_us=") || line.startsWith("out_time_ms=")) {
                        long micros = parseLong(line.substring(line.indexOf('=') + 1));
                        if (micros > 0 && !isCancelled(job)) {
                            subscriber.onProgress(progress(micros, total > 0 ? total : inputLength(log)), micros);
                        }
                    } else if (line.equals("progress=end") && !isCancelled(job)) {
                        subscriber.onProgress(100, total);
                    }
                }
                int code = job.waitFor();
                errors.join();
                if (isCancelled(job)) {
                    return;
                }
                if (code == 0) {
                    subscriber.onFinish();
                } else {
                    String text = log.toString().trim();
                    subscriber.onError(text.substring(text.lastIndexOf('\n') + 1));
                }
            } catch (IOException | InterruptedException e) {
                if (!isCancelled(job)) {
                    subscriber.onError(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /** Stops the running job, if any. */
    public synchronized void exit() {
        if (process != null) {
            cancelled = true;
            process.destroy();
        }
    }

    private synchronized boolean isCancelled(Process job) {
        return cancelled && job == process;
    }

    private static void readLog(Process job, StringBuilder log) {
        try (BufferedReader err = new BufferedReader(new InputStreamReader(job.getErrorStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = err.readLine()) != null) {
                synchronized (log) {
                    log.append(line).append('\n');
                }
            }
        } catch (IOException ignored) {
            // the process ended
        }
    }

    /** Percent of total, kept within 0..99 until ffmpeg reports its end. */
    static int progress(long micros, long totalMicros) {
        if (totalMicros <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(99, micros * 100 / totalMicros));
    }

    /** The output length the command asks for: -t, or -to less -ss; 0 when it names none. */
    static long outputLength(String[] command) {
        double start = 0;
        double to = -1;
        double length = -1;
        for (int i = 0; i + 1 < command.length; i++) {
            switch (command[i]) {
                case "-ss": start = Double.parseDouble(command[i + 1]); break;
                case "-to": to = Double.parseDouble(command[i + 1]); break;
                case "-t": length = Double.parseDouble(command[i + 1]); break;
                default: break;
            }
        }
        if (length < 0 && to >= 0) {
            length = to - start;
        }
        return length > 0 ? (long) (length * 1_000_000) : 0;
    }

    /** The inputs' durations added up, read from ffmpeg's log. */
    private static long inputLength(StringBuilder log) {
        long total = 0;
        synchronized (log) {
            Matcher m = DURATION.matcher(log);
            while (m.find()) {
                total += (long) ((Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                        + Double.parseDouble(m.group(3))) * 1_000_000);
            }
        }
        return total;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
