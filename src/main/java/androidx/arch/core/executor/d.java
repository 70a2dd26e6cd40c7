/*
 * Abstract base that turns subclass hooks into byte-level reads and writes: f writes into a z0
 * over a byte array, c reads from a d0 over one, and j loops on b to fill a buffer. The int passed
 * to the constructor, a_4, picks behavior in g, which serializes only when it is 7. Optional hooks
 * default to no-ops, zero or null.
 */
package androidx.arch.core.executor;

import android.graphics.Path;
import android.graphics.Typeface;

import com.xiaomi.push.d0;
import com.xiaomi.push.s3;
import com.xiaomi.push.z0;
import com.xiaomi.push.z1;

import io.grpc.b1;

import java.io.IOException;

public abstract class d {

    /**
     * Mode value fixed at construction; the no-argument constructor sets 1, so g returns null for
     * such instances.
     */
    public final int a_4;

    public d(int value) {
        this.a_4 = value;
    }

    public abstract Path m(float x1, float y1, float x2, float y2);

    public abstract d c(d0 input);

    public abstract void o(int value);

    public abstract void p(Typeface typeface, boolean flag);

    public abstract void f(z0 output) throws IOException;

    public d() {
        this.a_4 = 1;
    }

    public byte[] g() throws s3 {
        // Only mode 7 serializes, and i must then give the exact size because e requires the range
        // to be filled; the default i of -1 would make the array allocation throw
        // NegativeArraySizeException.
        switch (a_4) {
            case 7:
                int serializedSize = i();
                byte[] buffer = new byte[serializedSize];
                e(0, serializedSize, buffer);
                return buffer;
            default:
                return null;
        }
    }

    public void h(int offset, int length, byte[] data) {
        try {
            d0 input = new d0(data, offset, length);
            c(input);
            // f_3 must be zero once c returns; otherwise z1 is thrown and then rethrown unchecked
            // below.
            if (input.f_3 != 0) {
                throw new z1("Protocol message end-group tag did not match expected tag.");
            }
        } catch (z1 ex) {
            // sneakyThrow lets the checked z1 escape h without a throws clause; the throw keyword
            // here only satisfies the compiler.
            throw sneakyThrow(ex);
        } catch (IOException ex) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).");
        }
    }

    public int i() {
        return -1;
    }

    /**
     * Fills buffer from offset 0 until exactly length bytes are read: length 10 with reads of 4
     * then 6 returns 10, while a read of 0 after 4 throws s3 reporting 4 bytes.
     */
    public int j(int length, byte[] buffer) throws s3 {
        int read = 0;
        while (read < length) {
            int count = b(read, length - read, buffer);
            if (count <= 0) {
                throw new s3("Cannot read. Remote side has closed. Tried to read " + length + " bytes, but only got " + read + " bytes.");
            }
            read += count;
        }
        return read;
    }

    public void d(int value) {
    }

    public abstract int b(int offset, int length, byte[] buffer) throws s3;

    public void e(int offset, int length, byte[] buffer) throws s3 {
        try {
            z0 output = new z0(buffer, offset, length);
            f(output);
            // Any space left after f, b minus c on the z0, means f wrote fewer than length bytes.
            int remaining = output.b - output.c;
            if (remaining != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
        } catch (IOException ex) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).");
        }
    }

    public void q(long value) {
    }

    public void r(b1 value) {
    }

    public int a() {
        return 0;
    }

    public String k() {
        return null;
    }

    public String l() {
        return null;
    }

    public String n() {
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
