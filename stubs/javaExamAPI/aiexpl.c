/*
 * Stand-in for the engine's part of AI explanations (MTOExamManager, MTOQuestionAIExpl): a local
 * exam's question as the plain text that the app posts to the account's host, and the
 * explanations the app keeps per exam question (or question bank question) and explanation style,
 * which the user may like or delete. The question is read from
 * the store sheet.c writes (entities of kind 'question', description slots <fam>.n, <fam>.<i>,
 * <fam>.<i>.t); the explanations are entities of kind 'aiexpl'.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

typedef struct { char *s; size_t n, cap; } buf_t;

static void put(buf_t *b, const char *s)
{
    size_t k = strlen(s);
    if (b->n + k + 1 > b->cap) {
        b->cap = (b->n + k + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
    memcpy(b->s + b->n, s, k + 1);
    b->n += k;
}

static jlong question(const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'question'", "si", exam, no);
}

/* the text slots of one description family, one line each; sets *media when a slot is not text */
static void slots(loc_t q, const char *fam, const char *prefix, buf_t *b, int *media)
{
    char k[96];
    snprintf(k, sizeof k, "%s.n", fam);
    int n = (int) lgi(q, k, 0);
    for (int i = 0; i < n; i++) {
        snprintf(k, sizeof k, "%s.%d.t", fam, i);
        if (lgi(q, k, 0) != 0) { *media = 1; continue; }
        snprintf(k, sizeof k, "%s.%d", fam, i);
        char *t = lgs(q, k);
        if (*t) { put(b, prefix); put(b, t); put(b, "\n"); }
        free(t);
    }
}

static int is_choice(int t) { return t == 1 || t == 2 || t == 8 || t == 9 || t == 12 || t == 13 || t == 15; }

/* localGenQuestionDescPlainText(examId, no, question label, type name, answer, explanation, true
 * and false labels, out question text, out reference answer, out unsupported) */
static void aiexpl_plain_text(ctx_t *c)
{
    jlong e = question(S(c, 0), I(c, 1));
    if (!e) {
        err_set(c->h, -1, 1, "The question was not found.", "找不到该试题。");
        ret_i(c, 1);
        return;
    }
    loc_t q = E(e);
    int type = (int) lgi(q, "questiontype", 0), media = 0, n;
    buf_t d = {0}, a = {0};
    put(&d, S(c, 2));
    put(&d, " (");
    put(&d, S(c, 3));
    put(&d, ")\n");
    slots(q, "main", "", &d, &media);
    slots(q, "desc", "", &d, &media);
    int options = (int) lgi(q, "optioncount", 0);
    for (int g = 1; g <= options; g++) {
        char fam[32], prefix[8];
        snprintf(fam, sizeof fam, "opt.%d", g);
        snprintf(prefix, sizeof prefix, "%c. ", 'A' + (g - 1) % 26);
        slots(q, fam, prefix, &d, &media);
    }
    put(&a, S(c, 4));
    put(&a, ": ");
    if (is_choice(type)) {
        jint *v = lgb(q, "ans.choice", &n);
        for (int i = 0; v && i < n / (int) sizeof(jint); i++) {
            char l[2] = {(char) ('A' + (v[i] - 1) % 26), 0};
            put(&a, l);
        }
        free(v);
    } else if (type == 4) {
        if (lhas(q, "ans.tf")) put(&a, lgi(q, "ans.tf", 0) ? S(c, 6) : S(c, 7));
    } else {
        char *v = lgb(q, "ans.fill", &n), *p = v;
        for (int i = 0; p && p < v + n; i++, p += strlen(p) + 1) {
            if (i) put(&a, "; ");
            put(&a, p);
        }
        free(v);
    }
    put(&a, "\n");
    buf_t x = {0};
    slots(q, "expl", "", &x, &media);
    if (x.n) { put(&a, S(c, 5)); put(&a, ": "); put(&a, x.s); }
    out_s(c, 8, d.s);
    out_s(c, 9, a.s);
    out_i(c, 10, media);
    free(d.s);
    free(a.s);
    free(x.s);
    ret_i(c, 0);
}

static const char *const by_question = "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
    " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'aiexpl' ORDER BY e.id";

/* the explanations of a bank question are kept as those of the exam "udb.<question id>" */
static const char *udb_exam(ctx_t *c, char *k, int cap)
{
    snprintf(k, cap, "udb.%lld", (long long) I(c, 0));
    return k;
}

static void touch(const char *exam)
{
    char k[160];
    snprintf(k, sizeof k, "aiexpl.modified.%s", strncmp(exam, "udb.", 4) ? exam : "udb");
    lsi(ST, k, now_s());
}

/* localSaveQuestionAIExpl(examId, no, style, created seconds, chat line id, content), and
 * udbLocalSaveQuestionAIExpl(question id, ...) */
static void save_expl(ctx_t *c, const char *exam)
{
    jlong e = ent_new("aiexpl");
    lss(E(e), "examid", exam);
    lsi(E(e), "no", I(c, 1));
    lsi(E(e), "style", I(c, 2));
    lsi(E(e), "createdseconds", I(c, 3));
    lss(E(e), "chatlineid", S(c, 4));
    lss(E(e), "content", S(c, 5));
    lsi(E(e), "liked", 0);
    touch(exam);
    ret_i(c, 0);
}

static void aiexpl_save(ctx_t *c) { save_expl(c, S(c, 0)); }
static void udb_save(ctx_t *c) { char k[48]; save_expl(c, udb_exam(c, k, sizeof k)); }

/* localGetExamQuestionNoAIExplCount(examId, no, out count), ...TypeCount(examId, no, style, out count) */
static void count_expl(ctx_t *c, const char *exam)
{
    int n, typed = c->n == 4, k = 0;
    jlong *v = sqlis(&n, by_question, "si", exam, I(c, 1));
    for (int i = 0; i < n; i++) k += !typed || lgi(E(v[i]), "style", 0) == I(c, 2);
    free(v);
    out_i(c, typed ? 3 : 2, k);
    ret_i(c, 0);
}

static void aiexpl_count(ctx_t *c) { count_expl(c, S(c, 0)); }
static void udb_count(ctx_t *c) { char k[48]; count_expl(c, udb_exam(c, k, sizeof k)); }

/* localGetExamQuestionNoAIExplHandles(examId, no, style), oldest first */
static void handles_expl(ctx_t *c, const char *exam)
{
    int n, k = 0;
    jlong *v = sqlis(&n, by_question, "si", exam, I(c, 1));
    jlong *r = malloc((n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        if (lgi(E(v[i]), "style", 0) == I(c, 2)) r[k++] = obj_ent("MTOQuestionAIExpl", v[i]);
    }
    ret_ja(c, r, k);
    free(r);
    free(v);
}

static void aiexpl_handles(ctx_t *c) { handles_expl(c, S(c, 0)); }
static void udb_handles(ctx_t *c) { char k[48]; handles_expl(c, udb_exam(c, k, sizeof k)); }

/* localGetExamQuestionAIExplModified(examId, out seconds): when the exam's explanations were last saved */
static void aiexpl_modified(ctx_t *c)
{
    char k[160];
    snprintf(k, sizeof k, "aiexpl.modified.%s", S(c, 0));
    out_i(c, 1, lgi(ST, k, 0));
    ret_i(c, 0);
}

/* udbLocalGetQuestionAIExplLocalModified(out seconds): when a bank question's explanation was last saved */
static void udb_modified(ctx_t *c)
{
    out_i(c, 0, lgi(ST, "aiexpl.modified.udb", 0));
    ret_i(c, 0);
}

/* one explanation (a chat line) of question no of the exam; sets the error when there is none */
static jlong expl_of(ctx_t *c, const char *exam, jlong no, const char *line)
{
    int n;
    jlong *v = sqlis(&n, by_question, "si", exam, no), e = 0;
    for (int i = 0; i < n && !e; i++) {
        char *id = lgs(E(v[i]), "chatlineid");
        if (!strcmp(id, line)) e = v[i];
        free(id);
    }
    free(v);
    err_clear(c->h);
    if (!e) err_set(c->h, -1, 1, "The explanation was not found.", "找不到该解析。");
    return e;
}

/* like (liked true) or unlike an explanation, or delete it: updateExamQuestionAIExplLiked(examId,
 * server id, no, chat line id, liked), deleteExamQuestionAIExpl(examId, server id, no, chat line
 * id), udbUpdateQuestionAIExplLiked(question id, no, chat line id, liked), udbDeleteQuestionAIExpl(question id, no, chat line id) */
static void like_or_drop(ctx_t *c, const char *exam, jlong no, const char *line, int like, int liked)
{
    jlong e = expl_of(c, exam, no, line);
    if (e && like) lsi(E(e), "liked", liked != 0);
    if (e && !like) {
        sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
        sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
    }
    if (e) touch(exam);
    ret_i(c, e ? 0 : -1);
}

static void aiexpl_like(ctx_t *c) { like_or_drop(c, S(c, 0), I(c, 2), S(c, 3), 1, (int) I(c, 4)); }
static void aiexpl_drop(ctx_t *c) { like_or_drop(c, S(c, 0), I(c, 2), S(c, 3), 0, 0); }
static void udb_like(ctx_t *c) { char k[48]; like_or_drop(c, udb_exam(c, k, sizeof k), I(c, 1), S(c, 2), 1, (int) I(c, 3)); }
static void udb_drop(ctx_t *c) { char k[48]; like_or_drop(c, udb_exam(c, k, sizeof k), I(c, 1), S(c, 2), 0, 0); }

const hdef_t aiexpl_h[] = {
    {"MTOExamManager.localGenQuestionDescPlainText", aiexpl_plain_text},
    {"MTOExamManager.localSaveQuestionAIExpl", aiexpl_save},
    {"MTOExamManager.localGetExamQuestionNoAIExplCount", aiexpl_count},
    {"MTOExamManager.localGetExamQuestionNoAIExplTypeCount", aiexpl_count},
    {"MTOExamManager.localGetExamQuestionNoAIExplHandles", aiexpl_handles},
    {"MTOExamManager.localGetExamQuestionAIExplModified", aiexpl_modified},
    {"MTOExamManager.udbLocalSaveQuestionAIExpl", udb_save},
    {"MTOExamManager.udbLocalGetQuestionNoAIExplCount", udb_count},
    {"MTOExamManager.udbLocalGetQuestionNoAIExplTypeCount", udb_count},
    {"MTOExamManager.udbLocalGetQuestionNoAIExplHandles", udb_handles},
    {"MTOExamManager.udbLocalGetQuestionAIExplLocalModified", udb_modified},
    {"MTOExamManager.updateExamQuestionAIExplLiked", aiexpl_like},
    {"MTOExamManager.deleteExamQuestionAIExpl", aiexpl_drop},
    {"MTOExamManager.udbUpdateQuestionAIExplLiked", udb_like},
    {"MTOExamManager.udbDeleteQuestionAIExpl", udb_drop},
    {0, 0}
};
