/*
 * Stand-in for JSR-184 (M3G) Transform, written for this game: a 4x4 float matrix in row-major
 * order, applied to column vectors.
 */
package javax.microedition.m3g;

public class Transform {
    final float[] m = new float[16];

    public Transform() {
        setIdentity();
    }

    public Transform(Transform other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = i % 5 == 0 ? 1.0f : 0.0f;
        }
    }

    public void get(float[] matrix) {
        System.arraycopy(m, 0, matrix, 0, 16);
    }

    public void postRotate(float angle, float ax, float ay, float az) {
        float length = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        // A zero-length axis is ignored for any angle, unlike M3G, which throws
        // IllegalArgumentException when the angle is not zero.
        if (length == 0.0f) {
            return;
        }
        ax /= length;
        ay /= length;
        az /= length;
        double radians = Math.toRadians(angle);
        float c = (float) Math.cos(radians);
        float s = (float) Math.sin(radians);
        float t = 1.0f - c;
        postMultiply(new float[] {
                t * ax * ax + c, t * ax * ay - s * az, t * ax * az + s * ay, 0,
                t * ax * ay + s * az, t * ay * ay + c, t * ay * az - s * ax, 0,
                t * ax * az - s * ay, t * ay * az + s * ax, t * az * az + c, 0,
                0, 0, 0, 1 });
    }

    public void transform(float[] vectors) {
        // Values past the last full group of four are left untouched, where M3G throws
        // IllegalArgumentException when the length is not a multiple of four.
        for (int v = 0; v + 3 < vectors.length; v += 4) {
            float x = vectors[v], y = vectors[v + 1], z = vectors[v + 2], w = vectors[v + 3];
            for (int r = 0; r < 4; r++) {
                vectors[v + r] = m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z + m[r * 4 + 3] * w;
            }
        }
    }

    void postMultiply(float[] other) {
        float[] result = new float[16];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += m[r * 4 + k] * other[k * 4 + c];
                }
                result[r * 4 + c] = sum;
            }
        }
        System.arraycopy(result, 0, m, 0, 16);
    }

    /** Gauss-Jordan inversion with partial pivoting; throws ArithmeticException when singular. */
    void invert() {
        float[] a = new float[16];
        System.arraycopy(m, 0, a, 0, 16);
        setIdentity();
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int r = col + 1; r < 4; r++) {
                if (Math.abs(a[r * 4 + col]) > Math.abs(a[pivot * 4 + col])) {
                    pivot = r;
                }
            }
            if (a[pivot * 4 + col] == 0.0f) {
                throw new ArithmeticException();
            }
            swapRows(a, col, pivot);
            swapRows(m, col, pivot);
            float scale = a[col * 4 + col];
            for (int c = 0; c < 4; c++) {
                a[col * 4 + c] /= scale;
                m[col * 4 + c] /= scale;
            }
            for (int r = 0; r < 4; r++) {
                float factor = a[r * 4 + col];
                if (r != col && factor != 0.0f) {
                    for (int c = 0; c < 4; c++) {
                        a[r * 4 + c] -= factor * a[col * 4 + c];
                        m[r * 4 + c] -= factor * m[col * 4 + c];
                    }
                }
            }
        }
    }

    private static void swapRows(float[] a, int r1, int r2) {
        for (int c = 0; c < 4; c++) {
            float t = a[r1 * 4 + c];
            a[r1 * 4 + c] = a[r2 * 4 + c];
            a[r2 * 4 + c] = t;
        }
    }
}
