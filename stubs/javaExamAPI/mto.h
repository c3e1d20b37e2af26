/*
 * Stand-in for the exam engine's internal interfaces (shared by the stand-in's C files): the
 * handle table, the per-object property store, the error objects and the JNI glue. Objects are
 * rows of an in-memory table and live for the process; entities that must survive a restart
 * (users, contacts, folders, exams, answers, prefs) keep their properties in the SQLite file
 * that MTOLocalDB.open receives.
 */
#ifndef MTO_H
#define MTO_H

#include <jni.h>
#include <sqlite3.h>

typedef union { jlong j; jdouble d; jobject o; } av;

/* one row per native: class, method, JNI signature, handle field (0 none, 1 nativeHandle,
 * 2 mNativeHandle), static flag */
typedef struct { const char *cls, *name, *sig; int fld, stat; } nat_t;

typedef struct ctx {
    JNIEnv *e;
    jobject t;
    const nat_t *m;
    av *a;          /* arguments start at a[1] */
    int n;          /* number of arguments */
    char at[24];    /* argument kinds: I J Z F D S(String) O(out holder) A(array) C(other object) */
    char oh[24];    /* out holder kind: i j s f z d */
    char rt;        /* return kind: V I J Z S F D s(String) a(array) */
    char ra;        /* array element kind for rt=='a': J I F S Z */
    jlong h;        /* this object's handle (0 for static natives) */
    av r;
    char *fr[24];   /* strings to free after the call */
    int nfr;
} ctx_t;

typedef void (*hfn_t)(ctx_t *c);
typedef struct { const char *name; hfn_t fn; } hdef_t;

extern const nat_t mto_natives[];
extern const int mto_native_count;

av mto_call(JNIEnv *e, jobject t, int idx, av *a);

/* SQL with bound parameters. fmt: i jlong, d double, s const char*, b (const void*, int) */
int sqlx(const char *sql, const char *fmt, ...);
jlong sqli(jlong def, const char *sql, const char *fmt, ...);
char *sqls(const char *sql, const char *fmt, ...);             /* malloc'd, NULL when no row */
char *attached_folder(const char *exam_id);                    /* exams.c: the folder of an exam's attached files, malloc'd */
void stamp_new_exam(jlong e);                                  /* exams.c: creation time and author (the current user) */
char *desc_text(jlong q);                                      /* exams.c: a stored question's description text, malloc'd */
jlong *sqlis(int *n, const char *sql, const char *fmt, ...);   /* malloc'd first column */
char **sqlss(int *n, const char *sql, const char *fmt, ...);   /* malloc'd strings */
void free_ss(char **v, int n);
extern sqlite3 *g_db;

/* objects and properties */
typedef struct { int disk; jlong o; } loc_t;
jlong obj_new(const char *cls);
jlong obj_ent(const char *cls, jlong eid);      /* handle bound to a stored entity */
jlong ent_new(const char *kind);
jlong obj_eid(jlong h);
loc_t L(jlong h);
loc_t E(jlong eid);
extern const loc_t ST;                          /* the engine's own stored state */
jlong lgi(loc_t l, const char *k, jlong def);
double lgd(loc_t l, const char *k, double def);
char *lgs(loc_t l, const char *k);              /* malloc'd, "" when absent */
void *lgb(loc_t l, const char *k, int *len);    /* malloc'd, NULL when absent */
int lhas(loc_t l, const char *k);
void lsi(loc_t l, const char *k, jlong v);
void lsd(loc_t l, const char *k, double v);
void lss(loc_t l, const char *k, const char *v);
void lsb(loc_t l, const char *k, const void *p, int len);
void ldel(loc_t l, const char *k);
void lcopy(loc_t from, loc_t to);
jlong *longs(loc_t l, const char *k, int *n);   /* sheet.c: a long list kept as a blob, malloc'd */
void set_longs(loc_t l, const char *k, const jlong *v, int n);
int longs_put(loc_t l, const char *k, int pos, jlong item, int replace);  /* sheet.c: the entry's position */
int longs_remove(loc_t l, const char *k, int i);
char *slot_text(loc_t q, const char *fam);      /* import.c: the text slots of a family, one a line, malloc'd */
char *answer_text(loc_t q);                     /* import.c: a question's right answer as text, malloc'd */

/* errors: ret codes as MTOError, message shown to the user */
void err_set(jlong owner, int ret, int code, const char *en, const char *zh);
void err_clear(jlong owner);

/* call helpers */
const char *S(ctx_t *c, int i);                 /* string argument ("" for null) */
jlong I(ctx_t *c, int i);
double F(ctx_t *c, int i);
jobject O(ctx_t *c, int i);
jlong *JA(ctx_t *c, int i, int *n);             /* long[] argument, malloc'd */
jint *IA(ctx_t *c, int i, int *n);
char **SA(ctx_t *c, int i, int *n);
void out_i(ctx_t *c, int i, jlong v);           /* writes value of holder i (any numeric kind) */
void out_d(ctx_t *c, int i, double v);
void out_s(ctx_t *c, int i, const char *v);
void ret_i(ctx_t *c, jlong v);
void ret_d(ctx_t *c, double v);
void ret_s(ctx_t *c, const char *v);
void ret_ja(ctx_t *c, const jlong *v, int n);
void ret_ia(ctx_t *c, const jint *v, int n);
void ret_sa(ctx_t *c, char **v, int n);
void set_self(ctx_t *c, jlong h);
void generic(ctx_t *c);
char *xstrdup(const char *s);
void mto_log(const char *fmt, ...);
jlong now_s(void);
void norm_key(const char *name, char *out, int cap);

#endif
