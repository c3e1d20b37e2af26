/*
 * Stand-in for android-gif-drawable's native library (libpl_droidsonroids_gif.so), whose served
 * copies are built for Android only. It gives the host the GifInfoHandle entry points that a
 * GifDrawable opened from a file uses: open, size, frame rendering into the drawable's Bitmap,
 * the animation's frame and loop position, pause/resume remainder, reset and free. Decoding is
 * done by giflib; frames are composed with their disposal methods and written through
 * Bitmap.setPixels.
 */
#include <jni.h>
#include <gif_lib.h>
#include <errno.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct {
    GifFileType *gif;
    uint32_t *canvas;     /* ARGB, width * height */
    uint32_t *backup;     /* canvas before the current frame, for DISPOSE_PREVIOUS */
    int cur;              /* index of the frame on the canvas, -1 before the first */
    int loop;             /* loops done */
    int loops;            /* loop count of the file, 0 = forever */
    int completed;
    long long deadline;   /* when the current frame's delay ends, ms */
    long long remainder;  /* saved by saveRemainder, -1 when none */
} info_t;

static long long now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static void throw_gif(JNIEnv *env, int code)
{
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    if (!cls) return;
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    jstring msg = errno ? (*env)->NewStringUTF(env, strerror(errno)) : NULL;
    jobject ex = (*env)->NewObject(env, cls, ctor, code, msg);
    if (ex) (*env)->Throw(env, (jthrowable) ex);
}

static GraphicsControlBlock gcb(info_t *in, int i)
{
    GraphicsControlBlock g = {DISPOSAL_UNSPECIFIED, false, 0, NO_TRANSPARENT_COLOR};
    DGifSavedExtensionToGCB(in->gif, i, &g);
    return g;
}

/* the NETSCAPE2.0 application block's loop count; 0 (forever) when absent */
static int loop_count(GifFileType *gif)
{
    for (int i = 0; i < gif->ImageCount; i++) {
        SavedImage *s = &gif->SavedImages[i];
        for (int j = 0; j + 1 < s->ExtensionBlockCount; j++) {
            ExtensionBlock *a = &s->ExtensionBlocks[j], *b = &s->ExtensionBlocks[j + 1];
            if (a->Function == APPLICATION_EXT_FUNC_CODE && a->ByteCount >= 11
                && !memcmp(a->Bytes, "NETSCAPE2.0", 11) && b->ByteCount >= 3 && b->Bytes[0] == 1)
                return (unsigned char) b->Bytes[1] | (unsigned char) b->Bytes[2] << 8;
        }
    }
    return 0;
}

static void clear_rect(info_t *in, int left, int top, int w, int h)
{
    int sw = in->gif->SWidth, sh = in->gif->SHeight;
    for (int y = top; y < top + h && y < sh; y++)
        for (int x = left; x < left + w && x < sw; x++)
            if (x >= 0 && y >= 0) in->canvas[y * sw + x] = 0;
}

/* undoes the current frame as its disposal method says, then draws frame i over the canvas */
static void compose(info_t *in, int i)
{
    int sw = in->gif->SWidth, sh = in->gif->SHeight;
    if (in->cur >= 0) {
        GifImageDesc *d = &in->gif->SavedImages[in->cur].ImageDesc;
        int disposal = gcb(in, in->cur).DisposalMode;
        if (disposal == DISPOSE_BACKGROUND) clear_rect(in, d->Left, d->Top, d->Width, d->Height);
        else if (disposal == DISPOSE_PREVIOUS) memcpy(in->canvas, in->backup, (size_t) sw * sh * 4);
    }
    if (i == 0) memset(in->canvas, 0, (size_t) sw * sh * 4);
    memcpy(in->backup, in->canvas, (size_t) sw * sh * 4);
    SavedImage *s = &in->gif->SavedImages[i];
    ColorMapObject *map = s->ImageDesc.ColorMap ? s->ImageDesc.ColorMap : in->gif->SColorMap;
    int transparent = gcb(in, i).TransparentColor;
    for (int y = 0; y < s->ImageDesc.Height; y++) {
        int cy = s->ImageDesc.Top + y;
        if (cy < 0 || cy >= sh) continue;
        for (int x = 0; x < s->ImageDesc.Width; x++) {
            int cx = s->ImageDesc.Left + x;
            int idx = s->RasterBits[y * s->ImageDesc.Width + x];
            if (cx < 0 || cx >= sw || idx == transparent || !map || idx >= map->ColorCount) continue;
            GifColorType c = map->Colors[idx];
            in->canvas[cy * sw + cx] = 0xff000000u | (uint32_t) c.Red << 16 | (uint32_t) c.Green << 8 | c.Blue;
        }
    }
    in->cur = i;
}

static void to_bitmap(JNIEnv *env, info_t *in, jobject bitmap)
{
    int sw = in->gif->SWidth, sh = in->gif->SHeight;
    jintArray px = (*env)->NewIntArray(env, sw * sh);
    if (!px) return;
    (*env)->SetIntArrayRegion(env, px, 0, sw * sh, (const jint *) in->canvas);
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID set = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, set, px, 0, sw, 0, 0, sw, sh);
    (*env)->DeleteLocalRef(env, px);
}

JNIEXPORT jlong JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_openFile(JNIEnv *env, jclass cls, jstring path)
{
    (void) cls;
    if (!path) { errno = 0; throw_gif(env, D_GIF_ERR_OPEN_FAILED); return 0; }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int err = 0;
    errno = 0;
    GifFileType *gif = DGifOpenFileName(p, &err);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!gif) { throw_gif(env, err); return 0; }
    if (DGifSlurp(gif) != GIF_OK || gif->ImageCount < 1 || gif->SWidth <= 0 || gif->SHeight <= 0) {
        err = gif->Error ? gif->Error : D_GIF_ERR_NO_IMAG_DSCR;
        DGifCloseFile(gif, NULL);
        errno = 0;
        throw_gif(env, err);
        return 0;
    }
    info_t *in = calloc(1, sizeof *in);
    in->gif = gif;
    in->canvas = calloc((size_t) gif->SWidth * gif->SHeight, 4);
    in->backup = calloc((size_t) gif->SWidth * gif->SHeight, 4);
    in->cur = -1;
    in->loops = loop_count(gif);
    in->remainder = -1;
    return (jlong) (intptr_t) in;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getWidth(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h ? ((info_t *) (intptr_t) h)->gif->SWidth : 0;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getHeight(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h ? ((info_t *) (intptr_t) h)->gif->SHeight : 0;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getNumberOfFrames(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h ? ((info_t *) (intptr_t) h)->gif->ImageCount : 0;
}

/* opaque when no frame has a transparent colour and the first frame covers the screen */
JNIEXPORT jboolean JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_isOpaque(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    if (!h) return JNI_FALSE;
    info_t *in = (info_t *) (intptr_t) h;
    GifImageDesc *d = &in->gif->SavedImages[0].ImageDesc;
    if (d->Left > 0 || d->Top > 0 || d->Width < in->gif->SWidth || d->Height < in->gif->SHeight) return JNI_FALSE;
    for (int i = 0; i < in->gif->ImageCount; i++)
        if (gcb(in, i).TransparentColor != NO_TRANSPARENT_COLOR) return JNI_FALSE;
    return JNI_TRUE;
}

/* draws the next frame into the bitmap; returns its delay in ms, or -1 when nothing is left to
 * animate (a single frame, or the file's loop count reached) */
JNIEXPORT jlong JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_renderFrame(JNIEnv *env, jclass cls, jlong h, jobject bitmap)
{
    (void) cls;
    if (!h || !bitmap) return -1;
    info_t *in = (info_t *) (intptr_t) h;
    int n = in->gif->ImageCount, next = in->cur + 1;
    if (in->completed) return -1;
    if (next >= n) {
        if (n == 1 || (in->loops > 0 && in->loop + 1 >= in->loops)) { in->completed = 1; return -1; }
        in->loop++;
        next = 0;
    }
    compose(in, next);
    to_bitmap(env, in, bitmap);
    if (n == 1) { in->completed = 1; return -1; }
    int delay = gcb(in, next).DelayTime * 10;
    if (delay <= 10) delay = 100;
    in->deadline = now_ms() + delay;
    return delay;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getCurrentFrameIndex(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h && ((info_t *) (intptr_t) h)->cur > 0 ? ((info_t *) (intptr_t) h)->cur : 0;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getCurrentLoop(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h ? ((info_t *) (intptr_t) h)->loop : 0;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getLoopCount(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h ? ((info_t *) (intptr_t) h)->loops : 0;
}

JNIEXPORT jboolean JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_isAnimationCompleted(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h && ((info_t *) (intptr_t) h)->completed;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getNativeErrorCode(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    return h ? ((info_t *) (intptr_t) h)->gif->Error : 0;
}

/* back to before the first frame; false when already there */
JNIEXPORT jboolean JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_reset(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    if (!h) return JNI_FALSE;
    info_t *in = (info_t *) (intptr_t) h;
    if (in->cur < 0 && !in->completed) return JNI_FALSE;
    in->cur = -1;
    in->loop = 0;
    in->completed = 0;
    in->remainder = -1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_saveRemainder(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    if (!h) return;
    info_t *in = (info_t *) (intptr_t) h;
    if (in->cur < 0 || in->completed) return;
    long long left = in->deadline - now_ms();
    in->remainder = left > 0 ? left : 0;
}

JNIEXPORT jlong JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_restoreRemainder(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    if (!h) return -1;
    info_t *in = (info_t *) (intptr_t) h;
    long long r = in->remainder;
    if (r < 0 || in->completed || in->gif->ImageCount == 1) return -1;
    in->remainder = -1;
    in->deadline = now_ms() + r;
    return r;
}

JNIEXPORT void JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_free(JNIEnv *env, jclass cls, jlong h)
{
    (void) env; (void) cls;
    if (!h) return;
    info_t *in = (info_t *) (intptr_t) h;
    DGifCloseFile(in->gif, NULL);
    free(in->canvas);
    free(in->backup);
    free(in);
}
