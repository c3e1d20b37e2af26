/*
 * Stand-in for the exam engine's core: the process-wide handle table, the property store behind
 * every model object, error objects, SQL helpers, the JNI glue and the plain behaviour of every
 * native that has no hand-written body (setX stores, getX reads back, defaults 0/""/empty arrays,
 * dispose harmless, out-parameters written). One global lock serialises all calls.
 */
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <time.h>
#include <pthread.h>
#include "mto.h"

sqlite3 *g_db;
const loc_t ST = {1, 0};
static pthread_mutex_t g_mu;
static pthread_once_t g_once = PTHREAD_ONCE_INIT;

extern const hdef_t localdb_h[], account_h[], contacts_h[], exams_h[], sheet_h[], groups_h[], server_h[], import_h[], edit_h[],
    udb_h[], homework_h[], aiexpl_h[], stats_h[], levels_h[], html_h[];
static const hdef_t *const all_h[] = {localdb_h, account_h, contacts_h, exams_h, sheet_h, groups_h, server_h, import_h, edit_h,
    udb_h, homework_h, aiexpl_h, stats_h, levels_h, html_h};
static hfn_t *hidx;

void mto_log(const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    fprintf(stderr, "[javaExamAPI] ");
    vfprintf(stderr, fmt, ap);
    fprintf(stderr, "\n");
    fflush(stderr);
    va_end(ap);
}

char *xstrdup(const char *s)
{
    return strdup(s ? s : "");
}

jlong now_s(void)
{
    return (jlong) time(NULL);
}

void free_ss(char **v, int n)
{
    for (int i = 0; i < n; i++) free(v[i]);
    free(v);
}

/* ---- SQL ---- */

static sqlite3_stmt *prep(const char *sql, const char *fmt, va_list ap)
{
    sqlite3_stmt *st = NULL;
    if (sqlite3_prepare_v2(g_db, sql, -1, &st, NULL) != SQLITE_OK) {
        mto_log("sql error %s in: %s", sqlite3_errmsg(g_db), sql);
        return NULL;
    }
    for (int i = 0; fmt && fmt[i]; i++) {
        switch (fmt[i]) {
        case 'i': sqlite3_bind_int64(st, i + 1, va_arg(ap, jlong)); break;
        case 'd': sqlite3_bind_double(st, i + 1, va_arg(ap, double)); break;
        case 's': sqlite3_bind_text(st, i + 1, va_arg(ap, const char *), -1, SQLITE_TRANSIENT); break;
        case 'b': {
            const void *p = va_arg(ap, const void *);
            int len = va_arg(ap, int);
            sqlite3_bind_blob(st, i + 1, p ? p : "", len, SQLITE_TRANSIENT);
            break;
        }
        }
    }
    return st;
}

int sqlx(const char *sql, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    sqlite3_stmt *st = prep(sql, fmt, ap);
    va_end(ap);
    if (!st) return SQLITE_ERROR;
    int rc = sqlite3_step(st);
    if (rc != SQLITE_DONE && rc != SQLITE_ROW) mto_log("sql error %s in: %s", sqlite3_errmsg(g_db), sql);
    sqlite3_finalize(st);
    return rc == SQLITE_ROW ? SQLITE_DONE : rc;
}

jlong sqli(jlong def, const char *sql, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    sqlite3_stmt *st = prep(sql, fmt, ap);
    va_end(ap);
    if (!st) return def;
    jlong v = def;
    if (sqlite3_step(st) == SQLITE_ROW && sqlite3_column_type(st, 0) != SQLITE_NULL) v = sqlite3_column_int64(st, 0);
    sqlite3_finalize(st);
    return v;
}

char *sqls(const char *sql, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    sqlite3_stmt *st = prep(sql, fmt, ap);
    va_end(ap);
    if (!st) return NULL;
    char *v = NULL;
    if (sqlite3_step(st) == SQLITE_ROW) v = xstrdup((const char *) sqlite3_column_text(st, 0));
    sqlite3_finalize(st);
    return v;
}

jlong *sqlis(int *n, const char *sql, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    sqlite3_stmt *st = prep(sql, fmt, ap);
    va_end(ap);
    int cap = 16;
    jlong *v = malloc(cap * sizeof(jlong));
    *n = 0;
    while (st && sqlite3_step(st) == SQLITE_ROW) {
        if (*n == cap) v = realloc(v, (cap *= 2) * sizeof(jlong));
        v[(*n)++] = sqlite3_column_int64(st, 0);
    }
    if (st) sqlite3_finalize(st);
    return v;
}

char **sqlss(int *n, const char *sql, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    sqlite3_stmt *st = prep(sql, fmt, ap);
    va_end(ap);
    int cap = 16;
    char **v = malloc(cap * sizeof(char *));
    *n = 0;
    while (st && sqlite3_step(st) == SQLITE_ROW) {
        if (*n == cap) v = realloc(v, (cap *= 2) * sizeof(char *));
        v[(*n)++] = xstrdup((const char *) sqlite3_column_text(st, 0));
    }
    if (st) sqlite3_finalize(st);
    return v;
}

/* ---- objects and properties ---- */

jlong obj_new(const char *cls)
{
    sqlx("INSERT INTO main.obj(cls, eid) VALUES(?, 0)", "s", cls);
    return (jlong) sqlite3_last_insert_rowid(g_db);
}

jlong obj_ent(const char *cls, jlong eid)
{
    if (eid <= 0) return 0;
    jlong h = sqli(0, "SELECT h FROM main.obj WHERE eid = ? AND cls = ?", "is", eid, cls);
    if (h) return h;
    sqlx("INSERT INTO main.obj(cls, eid) VALUES(?, ?)", "si", cls, eid);
    return (jlong) sqlite3_last_insert_rowid(g_db);
}

jlong ent_new(const char *kind)
{
    sqlx("INSERT INTO disk.ent(kind, created) VALUES(?, ?)", "si", kind, now_s());
    return (jlong) sqlite3_last_insert_rowid(g_db);
}

jlong obj_eid(jlong h)
{
    return sqli(0, "SELECT eid FROM main.obj WHERE h = ?", "i", h);
}

loc_t L(jlong h)
{
    jlong eid = obj_eid(h);
    loc_t l = {eid > 0, eid > 0 ? eid : h};
    return l;
}

loc_t E(jlong eid)
{
    loc_t l = {1, eid};
    return l;
}

#define PT(l) ((l).disk ? "disk.prop" : "main.prop")

static sqlite3_stmt *pget(loc_t l, const char *k)
{
    char q[96];
    snprintf(q, sizeof q, "SELECT v FROM %s WHERE o = ? AND k = ?", PT(l));
    sqlite3_stmt *st = NULL;
    if (sqlite3_prepare_v2(g_db, q, -1, &st, NULL) != SQLITE_OK) return NULL;
    sqlite3_bind_int64(st, 1, l.o);
    sqlite3_bind_text(st, 2, k, -1, SQLITE_TRANSIENT);
    if (sqlite3_step(st) != SQLITE_ROW || sqlite3_column_type(st, 0) == SQLITE_NULL) {
        sqlite3_finalize(st);
        return NULL;
    }
    return st;
}

jlong lgi(loc_t l, const char *k, jlong def)
{
    sqlite3_stmt *st = pget(l, k);
    if (!st) return def;
    jlong v = sqlite3_column_int64(st, 0);
    sqlite3_finalize(st);
    return v;
}

double lgd(loc_t l, const char *k, double def)
{
    sqlite3_stmt *st = pget(l, k);
    if (!st) return def;
    double v = sqlite3_column_double(st, 0);
    sqlite3_finalize(st);
    return v;
}

char *lgs(loc_t l, const char *k)
{
    sqlite3_stmt *st = pget(l, k);
    if (!st) return xstrdup("");
    char *v = xstrdup((const char *) sqlite3_column_text(st, 0));
    sqlite3_finalize(st);
    return v;
}

void *lgb(loc_t l, const char *k, int *len)
{
    sqlite3_stmt *st = pget(l, k);
    *len = 0;
    if (!st) return NULL;
    const void *p = sqlite3_column_blob(st, 0);
    *len = sqlite3_column_bytes(st, 0);
    void *v = malloc(*len + 1);
    if (*len) memcpy(v, p, *len);
    sqlite3_finalize(st);
    return v;
}

int lhas(loc_t l, const char *k)
{
    sqlite3_stmt *st = pget(l, k);
    if (!st) return 0;
    sqlite3_finalize(st);
    return 1;
}

static void pset(loc_t l, const char *k, int kind, jlong i, double d, const void *p, int len)
{
    char q[96];
    snprintf(q, sizeof q, "INSERT OR REPLACE INTO %s(o, k, v) VALUES(?, ?, ?)", PT(l));
    switch (kind) {
    case 'i': sqlx(q, "isi", l.o, k, i); break;
    case 'd': sqlx(q, "isd", l.o, k, d); break;
    case 's': sqlx(q, "iss", l.o, k, (const char *) p); break;
    default: sqlx(q, "isb", l.o, k, p, len); break;
    }
}

void lsi(loc_t l, const char *k, jlong v) { pset(l, k, 'i', v, 0, NULL, 0); }
void lsd(loc_t l, const char *k, double v) { pset(l, k, 'd', 0, v, NULL, 0); }
void lss(loc_t l, const char *k, const char *v) { pset(l, k, 's', 0, 0, v ? v : "", 0); }
void lsb(loc_t l, const char *k, const void *p, int len) { pset(l, k, 'b', 0, 0, p, len); }

void ldel(loc_t l, const char *k)
{
    char q[80];
    snprintf(q, sizeof q, "DELETE FROM %s WHERE o = ? AND k = ?", PT(l));
    sqlx(q, "is", l.o, k);
}

void lcopy(loc_t from, loc_t to)
{
    char q[160];
    snprintf(q, sizeof q, "INSERT OR REPLACE INTO %s(o, k, v) SELECT ?, k, v FROM %s WHERE o = ?", PT(to), PT(from));
    sqlx(q, "ii", to.o, from.o);
}

/* ---- errors ---- */

void err_set(jlong owner, int ret, int code, const char *en, const char *zh)
{
    jlong e = obj_new("MTOError");
    lsi(L(e), "retcode", ret);
    lsi(L(e), "errorcode", code);
    lss(L(e), "message", en);
    lss(L(e), "message.zh", zh ? zh : en);
    if (owner) lsi(L(owner), "__err", e);
}

void err_clear(jlong owner)
{
    if (owner) ldel(L(owner), "__err");
}

/* ---- database set-up ---- */

static void init_once(void)
{
    pthread_mutexattr_t at;
    pthread_mutexattr_init(&at);
    pthread_mutexattr_settype(&at, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&g_mu, &at);
    sqlite3_open(":memory:", &g_db);
    sqlite3_exec(g_db,
                 "CREATE TABLE main.obj(h INTEGER PRIMARY KEY AUTOINCREMENT, cls TEXT, eid INTEGER);"
                 "CREATE INDEX main.obj_eid ON obj(eid);"
                 "CREATE TABLE main.prop(o INTEGER, k TEXT, v, PRIMARY KEY(o, k));"
                 "ATTACH ':memory:' AS disk;", NULL, NULL, NULL);
    extern void disk_schema(void);
    disk_schema();
    int n = mto_native_count;
    hidx = calloc(n, sizeof(hfn_t));
    for (unsigned t = 0; t < sizeof all_h / sizeof all_h[0]; t++) {
        for (const hdef_t *d = all_h[t]; d->name; d++) {
            const char *dot = strchr(d->name, '.');
            int found = 0;
            for (int i = 0; i < n; i++) {
                if (!strncmp(mto_natives[i].cls, d->name, dot - d->name) && !mto_natives[i].cls[dot - d->name]
                    && !strcmp(mto_natives[i].name, dot + 1)) {
                    hidx[i] = d->fn;
                    found = 1;
                }
            }
            if (!found) mto_log("no native named %s", d->name);
        }
    }
}

/* ---- JNI helpers ---- */

static const char *const holders[] = {"MTOInteger", "MTOLong", "MTOString", "MTOFloat", "MTOBoolean", "MTODouble"};

static void parse_sig(ctx_t *c)
{
    const char *p = c->m->sig + 1;
    int n = 0;
    while (*p && *p != ')') {
        char k;
        c->oh[n] = 0;
        if (*p == '[') {
            while (*p == '[') p++;
            if (*p == 'L') p = strchr(p, ';');
            p++;
            k = 'A';
        } else if (*p == 'L') {
            const char *e = strchr(p, ';');
            k = 'C';
            if (!strncmp(p, "Ljava/lang/String;", 18)) k = 'S';
            else for (int i = 0; i < 6; i++) {
                int len = strlen(holders[i]);
                if (e - p > len && !strncmp(e - len, holders[i], len) && e[-len - 1] == '/') {
                    k = 'O';
                    c->oh[n] = "ijsfzd"[i];
                }
            }
            p = e + 1;
        } else {
            k = *p == 'S' || *p == 'B' || *p == 'C' ? 'I' : *p;
            p++;
        }
        c->at[n++] = k;
    }
    c->n = n;
    p++;
    c->ra = 0;
    if (*p == '[') {
        c->rt = 'a';
        c->ra = p[1] == 'L' ? 'S' : p[1];
    } else if (*p == 'L') c->rt = 's';
    else if (*p == 'S' || *p == 'B' || *p == 'C') c->rt = 'I';
    else c->rt = *p;
}

static jfieldID hfield(ctx_t *c)
{
    if (!c->t || c->m->stat || !c->m->fld) return NULL;
    jclass k = (*c->e)->GetObjectClass(c->e, c->t);
    jfieldID f = (*c->e)->GetFieldID(c->e, k, c->m->fld == 2 ? "mNativeHandle" : "nativeHandle", "J");
    (*c->e)->DeleteLocalRef(c->e, k);
    if (!f) (*c->e)->ExceptionClear(c->e);
    return f;
}

void set_self(ctx_t *c, jlong h)
{
    jfieldID f = hfield(c);
    if (f) (*c->e)->SetLongField(c->e, c->t, f, h);
    c->h = h;
}

const char *S(ctx_t *c, int i)
{
    jstring s = (jstring) c->a[i + 1].o;
    if (!s) return "";
    const char *u = (*c->e)->GetStringUTFChars(c->e, s, NULL);
    char *v = xstrdup(u);
    (*c->e)->ReleaseStringUTFChars(c->e, s, u);
    if (c->nfr < 24) c->fr[c->nfr++] = v;
    return v;
}

jlong I(ctx_t *c, int i) { return c->at[i] == 'F' || c->at[i] == 'D' ? (jlong) c->a[i + 1].d : c->a[i + 1].j; }
double F(ctx_t *c, int i) { return c->at[i] == 'F' || c->at[i] == 'D' ? c->a[i + 1].d : (double) c->a[i + 1].j; }
jobject O(ctx_t *c, int i) { return c->a[i + 1].o; }

jlong *JA(ctx_t *c, int i, int *n)
{
    jlongArray a = (jlongArray) c->a[i + 1].o;
    *n = a ? (*c->e)->GetArrayLength(c->e, a) : 0;
    jlong *v = malloc((*n + 1) * sizeof(jlong));
    if (*n) (*c->e)->GetLongArrayRegion(c->e, a, 0, *n, v);
    return v;
}

jint *IA(ctx_t *c, int i, int *n)
{
    jintArray a = (jintArray) c->a[i + 1].o;
    *n = a ? (*c->e)->GetArrayLength(c->e, a) : 0;
    jint *v = malloc((*n + 1) * sizeof(jint));
    if (*n) (*c->e)->GetIntArrayRegion(c->e, a, 0, *n, v);
    return v;
}

char **SA(ctx_t *c, int i, int *n)
{
    jobjectArray a = (jobjectArray) c->a[i + 1].o;
    *n = a ? (*c->e)->GetArrayLength(c->e, a) : 0;
    char **v = malloc((*n + 1) * sizeof(char *));
    for (int k = 0; k < *n; k++) {
        jstring s = (jstring) (*c->e)->GetObjectArrayElement(c->e, a, k);
        if (!s) { v[k] = xstrdup(""); continue; }
        const char *u = (*c->e)->GetStringUTFChars(c->e, s, NULL);
        v[k] = xstrdup(u);
        (*c->e)->ReleaseStringUTFChars(c->e, s, u);
        (*c->e)->DeleteLocalRef(c->e, s);
    }
    return v;
}

static jfieldID vfield(ctx_t *c, int i, jobject *o)
{
    *o = c->a[i + 1].o;
    if (!*o || c->at[i] != 'O') return NULL;
    static const char *const sigs[] = {"I", "J", "Ljava/lang/String;", "F", "Z", "D"};
    const char *k = strchr("ijsfzd", c->oh[i]);
    jclass cl = (*c->e)->GetObjectClass(c->e, *o);
    jfieldID f = (*c->e)->GetFieldID(c->e, cl, "value", sigs[k - "ijsfzd"]);
    (*c->e)->DeleteLocalRef(c->e, cl);
    if (!f) (*c->e)->ExceptionClear(c->e);
    return f;
}

void out_i(ctx_t *c, int i, jlong v)
{
    jobject o;
    jfieldID f = vfield(c, i, &o);
    if (!f) return;
    switch (c->oh[i]) {
    case 'i': (*c->e)->SetIntField(c->e, o, f, (jint) v); break;
    case 'j': (*c->e)->SetLongField(c->e, o, f, v); break;
    case 'z': (*c->e)->SetBooleanField(c->e, o, f, v != 0); break;
    case 'f': (*c->e)->SetFloatField(c->e, o, f, (jfloat) v); break;
    case 'd': (*c->e)->SetDoubleField(c->e, o, f, (jdouble) v); break;
    }
}

void out_d(ctx_t *c, int i, double v)
{
    jobject o;
    jfieldID f = vfield(c, i, &o);
    if (!f) return;
    if (c->oh[i] == 'f') (*c->e)->SetFloatField(c->e, o, f, (jfloat) v);
    else if (c->oh[i] == 'd') (*c->e)->SetDoubleField(c->e, o, f, v);
    else out_i(c, i, (jlong) v);
}

void out_s(ctx_t *c, int i, const char *v)
{
    jobject o;
    jfieldID f = vfield(c, i, &o);
    if (!f || c->oh[i] != 's') return;
    jstring s = (*c->e)->NewStringUTF(c->e, v ? v : "");
    (*c->e)->SetObjectField(c->e, o, f, s);
    (*c->e)->DeleteLocalRef(c->e, s);
}

void ret_i(ctx_t *c, jlong v) { c->r.j = v; }
void ret_d(ctx_t *c, double v) { c->r.d = v; }
void ret_s(ctx_t *c, const char *v) { c->r.o = (*c->e)->NewStringUTF(c->e, v ? v : ""); }

void ret_ja(ctx_t *c, const jlong *v, int n)
{
    jlongArray a = (*c->e)->NewLongArray(c->e, n);
    if (n) (*c->e)->SetLongArrayRegion(c->e, a, 0, n, v);
    c->r.o = a;
}

void ret_ia(ctx_t *c, const jint *v, int n)
{
    jintArray a = (*c->e)->NewIntArray(c->e, n);
    if (n) (*c->e)->SetIntArrayRegion(c->e, a, 0, n, v);
    c->r.o = a;
}

void ret_sa(ctx_t *c, char **v, int n)
{
    jclass k = (*c->e)->FindClass(c->e, "java/lang/String");
    jobjectArray a = (*c->e)->NewObjectArray(c->e, n, k, NULL);
    for (int i = 0; i < n; i++) {
        jstring s = (*c->e)->NewStringUTF(c->e, v[i]);
        (*c->e)->SetObjectArrayElement(c->e, a, i, s);
        (*c->e)->DeleteLocalRef(c->e, s);
    }
    c->r.o = a;
}

/* an empty array of the return type (a method returning an array never returns null) */
static void ret_empty(ctx_t *c)
{
    switch (c->ra) {
    case 'J': ret_ja(c, NULL, 0); break;
    case 'I': ret_ia(c, NULL, 0); break;
    case 'F': c->r.o = (*c->e)->NewFloatArray(c->e, 0); break;
    case 'Z': c->r.o = (*c->e)->NewBooleanArray(c->e, 0); break;
    default: ret_sa(c, NULL, 0); break;
    }
}

/* property key of an accessor: strip set/get/is, lower case; setIsX, getIsX and isX meet at "x" */
void norm_key(const char *name, char *out, int cap)
{
    const char *p = name;
    for (int pass = 0; pass < 2; pass++) {
        if (!strncmp(p, pass ? "Set" : "set", 3) && isupper((unsigned char) p[3]) && pass == 0) p += 3;
        else if (!strncmp(p, pass ? "Get" : "get", 3) && isupper((unsigned char) p[3])) p += 3;
        else if (!strncmp(p, pass ? "Is" : "is", 2) && isupper((unsigned char) p[2])) p += 2;
        else break;
    }
    int i = 0;
    for (; *p && i < cap - 1; p++) out[i++] = (char) tolower((unsigned char) *p);
    out[i] = 0;
}

/* stores argument i under key k */
static void store_arg(ctx_t *c, loc_t l, const char *k, int i)
{
    int n;
    switch (c->at[i]) {
    case 'I': case 'J': case 'Z': lsi(l, k, c->a[i + 1].j); break;
    case 'F': case 'D': lsd(l, k, c->a[i + 1].d); break;
    case 'S': lss(l, k, S(c, i)); break;
    case 'A': {
        jarray a = (jarray) c->a[i + 1].o;
        jclass cl = a ? (*c->e)->GetObjectClass(c->e, a) : NULL;
        jclass la = (*c->e)->FindClass(c->e, "[J"), ia = (*c->e)->FindClass(c->e, "[I");
        if (cl && (*c->e)->IsSameObject(c->e, cl, la)) {
            jlong *v = JA(c, i, &n);
            lsb(l, k, v, n * (int) sizeof(jlong));
            free(v);
        } else if (cl && (*c->e)->IsSameObject(c->e, cl, ia)) {
            jint *v = IA(c, i, &n);
            lsb(l, k, v, n * (int) sizeof(jint));
            free(v);
        } else if (cl) {
            jclass fa = (*c->e)->FindClass(c->e, "[F");
            if ((*c->e)->IsSameObject(c->e, cl, fa)) {
                n = (*c->e)->GetArrayLength(c->e, a);
                jfloat *v = malloc((n + 1) * sizeof(jfloat));
                (*c->e)->GetFloatArrayRegion(c->e, (jfloatArray) a, 0, n, v);
                lsb(l, k, v, n * (int) sizeof(jfloat));
                free(v);
            } else {
                char **v = SA(c, i, &n);
                int len = 0;
                for (int j = 0; j < n; j++) len += strlen(v[j]) + 1;
                char *b = malloc(len + 1), *q = b;
                for (int j = 0; j < n; j++) q = stpcpy(q, v[j]) + 1;
                lsb(l, k, b, len);
                free(b);
                free_ss(v, n);
            }
        }
        break;
    }
    default: break;
    }
}

/* returns the stored property k as the method's return kind */
static void ret_prop(ctx_t *c, loc_t l, const char *k)
{
    switch (c->rt) {
    case 'I': case 'J': case 'Z': ret_i(c, lgi(l, k, 0)); break;
    case 'F': case 'D': ret_d(c, lgd(l, k, 0)); break;
    case 's': { char *v = lgs(l, k); ret_s(c, v); free(v); break; }
    case 'a': {
        int len;
        char *b = lgb(l, k, &len);
        if (!b) { ret_empty(c); break; }
        if (c->ra == 'J') ret_ja(c, (jlong *) b, len / (int) sizeof(jlong));
        else if (c->ra == 'I') ret_ia(c, (jint *) b, len / (int) sizeof(jint));
        else if (c->ra == 'F') {
            int n = len / (int) sizeof(jfloat);
            jfloatArray a = (*c->e)->NewFloatArray(c->e, n);
            if (n) (*c->e)->SetFloatArrayRegion(c->e, a, 0, n, (jfloat *) b);
            c->r.o = a;
        } else if (c->ra == 'S') {
            int n = 0;
            for (int i = 0; i < len; i++) n += b[i] == 0;
            char **v = malloc((n + 1) * sizeof(char *));
            char *q = b;
            for (int i = 0; i < n; i++) { v[i] = q; q += strlen(q) + 1; }
            ret_sa(c, v, n);
            free(v);
        } else ret_empty(c);
        free(b);
        break;
    }
    default: break;
    }
}

/* the default for results that nothing stored: 0, false, "", an empty array */
static void ret_default(ctx_t *c)
{
    if (c->rt == 's') ret_s(c, "");
    else if (c->rt == 'a') ret_empty(c);
}

static int starts(const char *s, const char *p)
{
    return !strncmp(s, p, strlen(p));
}

void generic(ctx_t *c)
{
    const char *nm = c->m->name;
    char k[64];
    int outs = 0;
    for (int i = 0; i < c->n; i++) outs += c->at[i] == 'O';
    if (!strcmp(nm, "dispose") || !strcmp(nm, "setJNIEnv")) return;
    if (!strcmp(nm, "getErrorHandle")) { ret_i(c, lgi(L(c->h), "__err", 0)); return; }
    if (!strcmp(nm, "clearError")) { err_clear(c->h); return; }
    if (!c->m->stat && c->rt == 'V' && starts(nm, "init") && c->m->fld) {
        jlong h = c->h ? c->h : obj_new(c->m->cls);
        for (int i = 0; i < c->n; i++) {
            snprintf(k, sizeof k, "arg%d", i);
            store_arg(c, L(h), k, i);
        }
        set_self(c, h);
        return;
    }
    if (c->m->stat && c->rt == 'J' && c->m->fld) {
        jlong h = obj_new(c->m->cls);
        for (int i = 0; i < c->n; i++) {
            if (c->at[i] == 'J' && c->a[i + 1].j && starts(nm, "copy")) lcopy(L(c->a[i + 1].j), L(h));
            else { snprintf(k, sizeof k, "arg%d", i); store_arg(c, L(h), k, i); }
        }
        ret_i(c, h);
        return;
    }
    if (starts(nm, "set") && isupper((unsigned char) nm[3]) && c->n >= 1 && !outs && c->h) {
        norm_key(nm, k, sizeof k);
        if (c->n == 1) store_arg(c, L(c->h), k, 0);
        else for (int i = 0; i < c->n; i++) {
            char kk[80];
            snprintf(kk, sizeof kk, "%s.%d", k, i);
            store_arg(c, L(c->h), kk, i);
        }
        return;
    }
    if (c->n == 0 && c->rt == 'J' && c->h && (starts(nm, "new") || !strcmp(nm, "optionHandle"))) {
        /* a new child object each time, or the object's one option object made on first use */
        if (starts(nm, "new")) { ret_i(c, obj_new(c->m->cls)); return; }
        if (!lhas(L(c->h), "optionhandle")) lsi(L(c->h), "optionhandle", obj_new("MTOBaseASAnswerOption"));
    }
    if (c->n == 0 && c->rt != 'V' && c->h) {
        norm_key(nm, k, sizeof k);
        ret_prop(c, L(c->h), k);
        return;
    }
    for (int i = 0; i < c->n; i++) {
        if (c->oh[i] == 's') out_s(c, i, "");
        else if (c->oh[i]) out_i(c, i, 0);
    }
    ret_default(c);
}

av mto_call(JNIEnv *e, jobject t, int idx, av *a)
{
    pthread_once(&g_once, init_once);
    pthread_mutex_lock(&g_mu);
    ctx_t c;
    memset(&c, 0, sizeof c);
    c.e = e;
    c.t = t;
    c.m = &mto_natives[idx];
    c.a = a;
    parse_sig(&c);
    jfieldID f = hfield(&c);
    if (f) c.h = (*e)->GetLongField(e, t, f);
    if (hidx[idx]) hidx[idx](&c);
    else generic(&c);
    if (c.rt == 's' && !c.r.o) ret_s(&c, "");
    if (c.rt == 'a' && !c.r.o) ret_empty(&c);
    for (int i = 0; i < c.nfr; i++) free(c.fr[i]);
    pthread_mutex_unlock(&g_mu);
    return c.r;
}

/* ---- the server operator's side (the tests' Screen): rows of the stored state, read and set
 * through the engine's own connection and lock. A second SQLite library in the same process must
 * not open the file beside the engine: POSIX locks are the process's, so it takes the engine's
 * open journal for a hot one and rolls its writes back. */

JNIEXPORT jstring JNICALL Java_com_quasavo_mtestmcn_Screen_storedRow(JNIEnv *e, jclass k, jstring key)
{
    (void) k;
    pthread_once(&g_once, init_once);
    pthread_mutex_lock(&g_mu);
    const char *ks = (*e)->GetStringUTFChars(e, key, NULL);
    char *v = lhas(ST, ks) ? lgs(ST, ks) : NULL;
    (*e)->ReleaseStringUTFChars(e, key, ks);
    jstring r = v ? (*e)->NewStringUTF(e, v) : NULL;
    free(v);
    pthread_mutex_unlock(&g_mu);
    return r;
}

JNIEXPORT void JNICALL Java_com_quasavo_mtestmcn_Screen_storeRow(JNIEnv *e, jclass k, jstring key, jstring value)
{
    (void) k;
    pthread_once(&g_once, init_once);
    pthread_mutex_lock(&g_mu);
    const char *ks = (*e)->GetStringUTFChars(e, key, NULL);
    const char *vs = (*e)->GetStringUTFChars(e, value, NULL);
    lss(ST, ks, vs);
    (*e)->ReleaseStringUTFChars(e, value, vs);
    (*e)->ReleaseStringUTFChars(e, key, ks);
    pthread_mutex_unlock(&g_mu);
}
