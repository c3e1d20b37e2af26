/*
 * Stand-in for the engine's HTML of questions to print, which the PDF screens load into a WebView
 * and print (PdfExporter): chosen questions of an exam (localGenExamHtml), the questions of some
 * levels of a level exam (localGenLevelExamHtml), question-bank questions (udbLocalGenHtml) and one
 * question with its AI explanation (localGenQuestionAIExplHtml, udbLocalGenQuestionAIExplHtml). The page is plain HTML: the escaped
 * text of the title, section titles, stems and options (and a bank question's category), and
 * after the questions, where the options ask, each one's answer, explanation or note. Description
 * slots that are not text (pictures, sounds) are left out, and so are the print's cover, header,
 * footer and watermark. The questions are read from the store sheet.c and udb.c write.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

jlong *level_question_nos(jlong level, int *n);

typedef struct { char *p; size_t n, cap; } hb_t;

static void put(hb_t *b, const char *s)
{
    size_t k = strlen(s);
    if (b->n + k + 1 > b->cap) {
        b->cap = (b->n + k + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->n, s, k + 1);
    b->n += k;
}

/* text as HTML: markup characters escaped, new lines as line breaks */
static void esc(hb_t *b, const char *s)
{
    for (char c[2] = {0, 0}; *s; s++) {
        if (*s == '<') put(b, "&lt;");
        else if (*s == '>') put(b, "&gt;");
        else if (*s == '&') put(b, "&amp;");
        else if (*s == '"') put(b, "&quot;");
        else if (*s == '\n') put(b, "<br>");
        else { c[0] = *s; put(b, c); }
    }
}

/* a tag holding escaped text; the text is freed */
static void tag(hb_t *b, const char *t, const char *pre, char *text)
{
    char o[16];
    snprintf(o, sizeof o, "<%s>", t);
    put(b, o);
    esc(b, pre);
    esc(b, text);
    snprintf(o, sizeof o, "</%s>\n", t);
    put(b, o);
    free(text);
}

static void head(hb_t *b, const char *title, int dark)
{
    put(b, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>");
    esc(b, title);
    put(b, dark ? "</title></head><body style=\"background:#000;color:#fff\">\n" : "</title></head><body>\n");
}

enum { ANSWERS = 1, EXPLANATIONS = 2, NOTES = 4, CATEGORIES = 8 };

typedef struct { const char *question, *answer, *expl, *category; } labels_t;

/* numbered questions (entities qs) with their options, the section titles between them (and the
 * categories when asked), then under the answer label what the flags ask of each that it has:
 * answer, explanation, note */
static void questions(hb_t *b, const jlong *qs, int n, int flags, labels_t lb)
{
    if (*lb.question) tag(b, "h2", "", xstrdup(lb.question));
    jlong section = 0;
    for (int i = 0; i < n; i++) {
        loc_t q = E(qs[i]);
        if (lgi(q, "sectionno", 0) != section) {
            section = lgi(q, "sectionno", 0);
            char *t = lgs(q, "sectiontitle");
            if (*t) tag(b, "h3", "", t);
            else free(t);
        }
        char no[16];
        snprintf(no, sizeof no, "%d. ", i + 1);
        tag(b, "p", no, slot_text(q, "desc"));
        if (flags & CATEGORIES) {
            char pre[256];
            snprintf(pre, sizeof pre, "%s: ", lb.category);
            jlong cid = sqli(0, "SELECT c.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                                " JOIN disk.prop c ON c.o = e.id AND c.k = 'categoryid' WHERE e.kind = 'udbq'", "i", lgi(q, "qid", 0));
            char *t = sqls("SELECT p.v FROM disk.ent e JOIN disk.prop c ON c.o = e.id AND c.k = 'cid' AND c.v = ?"
                           " JOIN disk.prop p ON p.o = e.id AND p.k = 'title' WHERE e.kind = 'udbcat'", "i", cid);
            if (t) tag(b, "p", pre, t);
        }
        int options = (int) lgi(q, "optioncount", 0);
        for (int o = 1; o <= options && o <= 26; o++) {
            char fam[16], letter[8];
            snprintf(fam, sizeof fam, "opt.%d", o);
            snprintf(letter, sizeof letter, "%c. ", 'A' + o - 1);
            tag(b, "p", letter, slot_text(q, fam));
        }
    }
    int shown = 0;
    for (int i = 0; i < n; i++) {
        loc_t q = E(qs[i]);
        char *item[3] = {flags & ANSWERS ? answer_text(q) : NULL, flags & EXPLANATIONS ? slot_text(q, "expl") : NULL,
                         flags & NOTES && lgi(q, "noted", 0) ? lgs(q, "notebody") : NULL};
        const char *label[3] = {"", lb.expl, ""};
        char no[16], pre[256];
        snprintf(no, sizeof no, "%d. ", i + 1);
        for (int k = 0; k < 3; k++) {
            if (!item[k] || !*item[k]) { free(item[k]); continue; }
            if (!shown++ && *lb.answer) tag(b, "h2", "", xstrdup(lb.answer));
            snprintf(pre, sizeof pre, "%s%s%s", no, label[k], *label[k] ? ": " : "");
            tag(b, "p", pre, item[k]);
            no[0] = 0;
        }
    }
}

static jlong exam_of(const char *id)
{
    return *id ? sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'exam'",
                      "s", id) : 0;
}

/* the questions of an exam with the given numbers, in their order (those that exist) */
static jlong *exam_questions(const char *exam, const jlong *nos, int n, int *m)
{
    jlong *qs = malloc((n + 1) * sizeof(jlong));
    *m = 0;
    for (int i = 0; i < n; i++) {
        jlong q = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                          " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'question'", "si", exam, nos[i]);
        if (q) qs[(*m)++] = q;
    }
    return qs;
}

static void done(ctx_t *c, hb_t *b)
{
    put(b, "</body></html>\n");
    out_s(c, c->n - 1, b->p);
    free(b->p);
    ret_i(c, 0);
}

static int no_exam(ctx_t *c, jlong e)
{
    if (e) return 0;
    err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
    ret_i(c, -1);
    return 1;
}

/* localGenExamHtml(exam id, all chosen, chosen question numbers, cover, header, footer, answer
 * sheet, watermark, remarks, question label, answer label, explanation label, out html): the
 * chosen questions (all when every question is chosen and none are named), and with the answer
 * sheet their answers, with the remarks also their explanations */
static void m_exam_html(ctx_t *c)
{
    jlong e = exam_of(S(c, 0));
    if (no_exam(c, e)) return;
    int n, m;
    jint *chosen = IA(c, 2, &n);
    jlong *nos;
    if (n == 0 && I(c, 1))
        nos = sqlis(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                        " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question' ORDER BY b.v", "s", S(c, 0));
    else {
        nos = malloc((n + 1) * sizeof(jlong));
        for (int i = 0; i < n; i++) nos[i] = chosen[i];
    }
    jlong *qs = exam_questions(S(c, 0), nos, n, &m);
    hb_t b = {0};
    char *title = lgs(E(e), "title");
    head(&b, title, 0);
    tag(&b, "h1", "", title);
    labels_t lb = {S(c, 9), S(c, 10), S(c, 11), ""};
    questions(&b, qs, m, I(c, 6) ? ANSWERS | (I(c, 8) ? EXPLANATIONS : 0) : 0, lb);
    free(qs);
    free(nos);
    free(chosen);
    done(c, &b);
}

/* localGenLevelExamHtml(exam id, levels, notes, answers, pictures, explanations, three texts, out
 * html), as the level PDF screen passes its options: each level's title and rules (as the caller
 * set them) and its questions, then their answers, explanations and notes as asked */
static void m_level_html(ctx_t *c)
{
    jlong e = exam_of(S(c, 0));
    if (no_exam(c, e)) return;
    int nl;
    jlong *levels = JA(c, 1, &nl);
    int flags = (I(c, 2) ? NOTES : 0) | (I(c, 3) ? ANSWERS : 0) | (I(c, 5) ? EXPLANATIONS : 0);
    labels_t lb = {"", "", "", ""};
    hb_t b = {0};
    char *title = lgs(E(e), "title");
    head(&b, title, 0);
    tag(&b, "h1", "", title);
    for (int l = 0; l < nl; l++) {
        tag(&b, "h2", "", lgs(L(levels[l]), "localizedtitle"));
        tag(&b, "p", "", lgs(L(levels[l]), "localizedrule"));
        int n, m;
        jlong *nos = level_question_nos(levels[l], &n), *qs = exam_questions(S(c, 0), nos, n, &m);
        questions(&b, qs, m, flags, lb);
        free(qs);
        free(nos);
    }
    free(levels);
    done(c, &b);
}

/* the bank's sub-question no of question qid, 0 when there is none */
static jlong udb_question(jlong qid, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'udbqi'", "ii", qid, no);
}

/* udbLocalGenHtml(question numbers (MTOUDBQuestionNo), answers, explanations, notes, categories,
 * question label, answer label, explanation label, category label, out html) */
static void m_udb_html(ctx_t *c)
{
    int n, m = 0;
    jlong *nos = JA(c, 0, &n), *qs = malloc((n + 1) * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        jlong q = udb_question(lgi(L(nos[i]), "questionid", 0), lgi(L(nos[i]), "questionno", 0));
        if (q) qs[m++] = q;
    }
    hb_t b = {0};
    head(&b, S(c, 5), 0);
    labels_t lb = {S(c, 5), S(c, 6), S(c, 7), S(c, 8)};
    questions(&b, qs, m, (I(c, 1) ? ANSWERS : 0) | (I(c, 2) ? EXPLANATIONS : 0) | (I(c, 3) ? NOTES : 0) | (I(c, 4) ? CATEGORIES : 0), lb);
    free(qs);
    free(nos);
    done(c, &b);
}

/* the AI explanation page: the question (entity q, none when 0) under the question label, then
 * the explanation shown under the explanation label; the texts start at argument a */
static void expl_page(ctx_t *c, jlong q, int a)
{
    hb_t b = {0};
    head(&b, S(c, a + 2), (int) I(c, a - 1));
    labels_t lb = {S(c, a + 1), "", "", ""};
    questions(&b, &q, q != 0, 0, lb);
    tag(&b, "h2", "", xstrdup(S(c, a + 2)));
    tag(&b, "p", "", xstrdup(S(c, a)));
    done(c, &b);
}

/* localGenQuestionAIExplHtml(exam id, question no, dark mode, explanation text, question label,
 * explanation label, out html) */
static void m_ai_expl_html(ctx_t *c)
{
    jlong no = I(c, 1);
    int m;
    jlong *qs = exam_questions(S(c, 0), &no, 1, &m);
    expl_page(c, m ? qs[0] : 0, 3);
    free(qs);
}

/* udbLocalGenQuestionAIExplHtml(question id, sub-question no, version, dark mode, explanation text,
 * question label, explanation label, out html) */
static void m_udb_ai_expl_html(ctx_t *c)
{
    expl_page(c, udb_question(I(c, 0), I(c, 1)), 4);
}

const hdef_t html_h[] = {
    {"MTOExamManager.localGenExamHtml", m_exam_html},
    {"MTOExamManager.localGenLevelExamHtml", m_level_html},
    {"MTOExamManager.udbLocalGenHtml", m_udb_html},
    {"MTOExamManager.localGenQuestionAIExplHtml", m_ai_expl_html},
    {"MTOExamManager.udbLocalGenQuestionAIExplHtml", m_udb_ai_expl_html},
    {0, 0}
};
