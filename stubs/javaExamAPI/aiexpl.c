/*
 * Stand-in for the engine's part of AI explanations (MTOExamManager, MTOQuestionAIExpl): a local
 * exam's question as the plain text that the app posts to the account's host, and the
 * explanations the app keeps per exam question and explanation style. The question is read from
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
    for (int g = 0; g < options; g++) {
        char fam[32], prefix[8];
        snprintf(fam, sizeof fam, "opt.%d", g);
        snprintf(prefix, sizeof prefix, "%c. ", 'A' + g % 26);
        slots(q, fam, prefix, &d, &media);
    }
    put(&a, S(c, 4));
    put(&a, ": ");
    if (is_choice(type)) {
        jint *v = lgb(q, "ans.choice", &n);
        for (int i = 0; v && i < n / (int) sizeof(jint); i++) {
            char l[2] = {(char) ('A' + v[i] % 26), 0};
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

/* localSaveQuestionAIExpl(examId, no, style, created seconds, chat line id, content) */
static void aiexpl_save(ctx_t *c)
{
    jlong e = ent_new("aiexpl");
    lss(E(e), "examid", S(c, 0));
    lsi(E(e), "no", I(c, 1));
    lsi(E(e), "style", I(c, 2));
    lsi(E(e), "createdseconds", I(c, 3));
    lss(E(e), "chatlineid", S(c, 4));
    lss(E(e), "content", S(c, 5));
    lsi(E(e), "liked", 0);
    char k[160];
    snprintf(k, sizeof k, "aiexpl.modified.%s", S(c, 0));
    lsi(ST, k, now_s());
    ret_i(c, 0);
}

/* localGetExamQuestionNoAIExplCount(examId, no, out count), ...TypeCount(examId, no, style, out count) */
static void aiexpl_count(ctx_t *c)
{
    int n, typed = c->n == 4, k = 0;
    jlong *v = sqlis(&n, by_question, "si", S(c, 0), I(c, 1));
    for (int i = 0; i < n; i++) k += !typed || lgi(E(v[i]), "style", 0) == I(c, 2);
    free(v);
    out_i(c, typed ? 3 : 2, k);
    ret_i(c, 0);
}

/* localGetExamQuestionNoAIExplHandles(examId, no, style), oldest first */
static void aiexpl_handles(ctx_t *c)
{
    int n, k = 0;
    jlong *v = sqlis(&n, by_question, "si", S(c, 0), I(c, 1));
    jlong *r = malloc((n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        if (lgi(E(v[i]), "style", 0) == I(c, 2)) r[k++] = obj_ent("MTOQuestionAIExpl", v[i]);
    }
    ret_ja(c, r, k);
    free(r);
    free(v);
}

/* localGetExamQuestionAIExplModified(examId, out seconds): when the exam's explanations were last saved */
static void aiexpl_modified(ctx_t *c)
{
    char k[160];
    snprintf(k, sizeof k, "aiexpl.modified.%s", S(c, 0));
    out_i(c, 1, lgi(ST, k, 0));
    ret_i(c, 0);
}

const hdef_t aiexpl_h[] = {
    {"MTOExamManager.localGenQuestionDescPlainText", aiexpl_plain_text},
    {"MTOExamManager.localSaveQuestionAIExpl", aiexpl_save},
    {"MTOExamManager.localGetExamQuestionNoAIExplCount", aiexpl_count},
    {"MTOExamManager.localGetExamQuestionNoAIExplTypeCount", aiexpl_count},
    {"MTOExamManager.localGetExamQuestionNoAIExplHandles", aiexpl_handles},
    {"MTOExamManager.localGetExamQuestionAIExplModified", aiexpl_modified},
    {0, 0}
};
