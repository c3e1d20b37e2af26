/*
 * Converts between packed ARGB colors and a CAM16 appearance description: hue in degrees, chroma,
 * lightness J, plus Cartesian coordinates aStar/bStar built from a log-compressed colorfulness.
 * fromInt runs the channels through linearization, an sRGB-to-XYZ matrix, an XYZ-to-cone matrix,
 * per-channel scaling by rgbD and a power compression, then derives hue, J and chroma from
 * opponent signals; toInt undoes those steps in reverse order. Both factories read
 * ExamImageListener.DEFAULT, while toInt takes the viewing conditions as an argument, so forward
 * and backward conversions use matching conditions only when DEFAULT is passed back.
 */
package app.color;

import android.graphics.Color;

import app.dispatch.TouchFeedbackListener;

public final class Cam16Color {
    /**
     * Degrees; fromInt keeps it in [0, 360), fromJch stores the given h unchanged.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;

    /**
     * Holds 1.7·J/(0.007·J+1), not a separate saturation computation; J = 50 gives 85/1.35 ≈
     * 62.96.
     */
    public final float saturation;

    /**
     * Polar-to-Cartesian split of mStar along the hue angle.
     */
    public final float aStar;
    public final float bStar;

    public Cam16Color(
            float hue,
            float chroma,
            float lightness,
            float saturation,
            float aStar,
            float bStar
    ) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.saturation = saturation;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    public static Cam16Color fromInt(int argb) {
        ExamImageListener viewingConditions = ExamImageListener.DEFAULT;

        float redL = CamMatrices.linearized(Color.red(argb));
        float greenL = CamMatrices.linearized(Color.green(argb));
        float blueL = CamMatrices.linearized(Color.blue(argb));
        float[][] toXyz = CamMatrices.SRGB_TO_XYZ;
        float x = toXyz[0][0] * redL + toXyz[0][1] * greenL + toXyz[0][2] * blueL;
        float y = toXyz[1][0] * redL + toXyz[1][1] * greenL + toXyz[1][2] * blueL;
        float z = toXyz[2][0] * redL + toXyz[2][1] * greenL + toXyz[2][2] * blueL;

        float[][] toCone = CamMatrices.XYZ_TO_CAM16RGB;
        float rA = toCone[0][0] * x + toCone[0][1] * y + toCone[0][2] * z;
        float gA = toCone[1][0] * x + toCone[1][1] * y + toCone[1][2] * z;
        float bA = toCone[2][0] * x + toCone[2][1] * y + toCone[2][2] * z;

        float rD = viewingConditions.rgbD[0] * rA;
        float gD = viewingConditions.rgbD[1] * gA;
        float bD = viewingConditions.rgbD[2] * bA;

        // Magnitude is compressed and the sign restored on the next lines; toInt inverts this with
        // exponent 2.380952… = 1/0.42.
        float rAF = (float) Math.pow(Math.abs(rD) * viewingConditions.fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * viewingConditions.fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * viewingConditions.fl / 100.0, 0.42);
        float rC = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gC = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bC = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        // Opponent signals a and b give the hue angle, u and p2 feed chroma and lightness.
        float a = (float) (11.0 * rC + -12.0 * gC + bC) / 11.0f;
        float b = (float) (rC + gC - 2.0 * bC) / 9.0f;
        float u = (20.0f * rC + 20.0f * gC + 21.0f * bC) / 20.0f;
        float p2 = (40.0f * rC + 20.0f * gC + bC) / 20.0f;

        // atan2 returns (-180°, 180°], so only the negative branch fires in practice: -90° becomes
        // 270°.
        float atanDegrees = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        float hue =
                atanDegrees < 0 ? atanDegrees + 360.0f :
                        atanDegrees >= 360 ? atanDegrees - 360.0f :
                                atanDegrees;
        float hueRadians = hue * 3.1415927f / 180.0f;
        float ac = p2 * viewingConditions.nbb;

        float j1 = viewingConditions.aw;
        float j2 = viewingConditions.surroundFactor;
        // toInt reverses this as ac = aw·(J/100)^(1/(surroundFactor·z)).
        float j3 = (float) (Math.pow(ac / j1, viewingConditions.z * j2));
        float j = 100.0f * j3;
        Math.sqrt(j / 100.0f);
        float j4 = j1 + 4.0f;
        // Adding 360 below 20.14 leaves the cosine on the next line unchanged, since 360° is a
        // full period, so eHue matches what toInt computes from hue directly.
        float huePrime = (hue < 20.14) ? hue + 360 : hue;

        float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
        float p1 = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        // toInt undoes this by dividing out the same factor and raising to 1.111… = 1/0.9.
        float p01 = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float c = p01 * (float) Math.sqrt(j / 100.0);
        float m = c * viewingConditions.flRoot;
        Math.sqrt(p01 * j2 / j4);
        // 43.85965 is 1/0.0228, so mStar = ln(1+0.0228·M)/0.0228; M = 0 gives mStar = 0.
        float mStar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);

        return new Cam16Color(hue, c, j, 1.7f * j / (0.007f * j + 1.0f), aStar, bStar);
    }

    /**
     * Builds a color straight from J, chroma and hue without an ARGB round trip; only the derived
     * M, mStar and aStar/bStar use DEFAULT.
     */
    public static Cam16Color fromJch(float j, float c, float h) {
        ExamImageListener viewingConditions = ExamImageListener.DEFAULT;
        float j2 = viewingConditions.surroundFactor;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);

        float j4 = viewingConditions.aw + 4.0f;
        float m = viewingConditions.flRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * j2 / j4);
        float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        double hRad = 3.1415927f * h / 180.0f;
        float aStar = mStar * (float) Math.cos(hRad);
        float bStar = mStar * (float) Math.sin(hRad);

        return new Cam16Color(h, c, j, 1.7f * j / (0.007f * j + 1.0f), aStar, bStar);
    }

    public final int toInt(ExamImageListener viewingConditions) {
        float alpha;
        // Zero lightness would divide by sqrt(0), so both zero cases collapse alpha to 0, giving t
        // = 0 and an achromatic result.
        if (chroma == 0.0 || lightness == 0.0) {
            alpha = 0.0f;
        } else {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        }

        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.1111111111111112);
        float hRad = hue * 3.1415927f / 180.0f;

        float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        float ac = viewingConditions.aw * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surroundFactor / viewingConditions.z);
        float p1 = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        // Inverts the scaling by nbb done in fromInt.
        float p2 = (ac / viewingConditions.nbb);
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);

        // Solves for the magnitude of (a, b) given p2, t and the hue; the three lines after it
        // linearly recover the compressed cone responses.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // When |rA| exceeds 400 the ratio turns negative and would make pow return NaN; max clamps
        // it to 0.
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / viewingConditions.fl) * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / viewingConditions.fl) * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / viewingConditions.fl) * (float) Math.pow(bCBase, 2.380952380952381);
        // Dividing by rgbD undoes the per-channel scaling fromInt applied before compression.
        float rA2 = rC / viewingConditions.rgbD[0];
        float gA2 = gC / viewingConditions.rgbD[1];
        float bA2 = bC / viewingConditions.rgbD[2];

        float[][] toXyz = CamMatrices.CAM16RGB_TO_XYZ;
        float rE = toXyz[0][0] * rA2 + toXyz[0][1] * gA2 + toXyz[0][2] * bA2;
        float gE = toXyz[1][0] * rA2 + toXyz[1][1] * gA2 + toXyz[1][2] * bA2;
        float bE = toXyz[2][0] * rA2 + toXyz[2][1] * gA2 + toXyz[2][2] * bA2;

        return TouchFeedbackListener.xyzToColor(rE, gE, bE);
    }
}
