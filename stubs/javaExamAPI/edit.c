/*
 * Stand-in for the engine's exam editing beyond the item model in sheet.c: one level, one question, one section, drafts.
 * An edited exam keeps its items (sections and questions) as a list of item handles, "items"; a
 * section holds the questions after it up to the next section. Numbers of sections and questions
 * start at 0. One stored question or section of an exam (numbered from 1 there) is edited as a
 * container (MTOEditExamOneQuestion, MTOEditExamOneSection) holding a copy of it as its one item;
 * saving the container writes the item back. Drafts are in exams.c.
 */
#include <stdlib.h>
#include <string.h>
#include "mto.h"

void store_media(jlong exam);

static jlong *items(jlong h, int *n)
{
    int len;
    jlong *v = lgb(L(h), "items", &len);
    *n = len / (int) sizeof(jlong);
    if (!v) v = malloc(sizeof(jlong));
    return v;
}

static int is_section(jlong item) { return lgi(L(item), "section", 0) != 0; }

/* position of section s, -1 when there is none */
static int section_pos(jlong *v, int n, int s)
{
    for (int i = 0, k = 0; i < n; i++)
        if (is_section(v[i]) && k++ == s) return i;
    return -1;
}

/* getSectionPosition(section no): the section's item position */
static void x_section_position(ctx_t *c)
{
    int n;
    jlong *v = items(c->h, &n);
    ret_i(c, section_pos(v, n, (int) I(c, 0)));
    free(v);
}

/* getSectionNo(position): the section the item at position is, or lies in */
static void x_section_no(ctx_t *c)
{
    int n, p = (int) I(c, 0), k = -1;
    jlong *v = items(c->h, &n);
    for (int i = 0; i < n && i <= p; i++) k += is_section(v[i]);
    ret_i(c, k < 0 ? 0 : k);
    free(v);
}

/* getSectionQuestionPosition(section no, question in section): the question's item position, -1 when none */
static void x_section_question_position(ctx_t *c)
{
    int n, q = (int) I(c, 1), pos = -1;
    jlong *v = items(c->h, &n);
    int i = section_pos(v, n, (int) I(c, 0));
    if (i >= 0 && q >= 0)
        for (i++; i < n && !is_section(v[i]) && pos < 0; i++)
            if (q-- == 0) pos = i;
    ret_i(c, pos);
    free(v);
}

static void x_questions_in_section(ctx_t *c)
{
    int n, k = 0;
    jlong *v = items(c->h, &n);
    int i = section_pos(v, n, (int) I(c, 0));
    if (i >= 0)
        for (i++; i < n && !is_section(v[i]); i++) k++;
    ret_i(c, k);
    free(v);
}

/* setItemMainDescMode(position, mode): false when there is no item there */
static void x_main_desc_mode(ctx_t *c)
{
    int n, p = (int) I(c, 0);
    jlong *v = items(c->h, &n);
    if (p >= 0 && p < n) lsi(L(v[p]), "maindescmode", I(c, 1));
    ret_i(c, p >= 0 && p < n);
    free(v);
}

/* ---- one stored question or section ---- */

static jlong stored(const char *kind, const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = ?", "sis", exam, no, kind);
}

static jlong exam_of(const char *id)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'exam'",
                "s", id);
}

/* a container of class cls over the stored entity q of exam, with q's copy as its item */
static jlong container(const char *cls, const char *exam, jlong q, int section)
{
    jlong h = obj_new(cls), item = obj_new("MTOEditExamItem");
    char *sid = lgs(E(exam_of(exam)), "serverid");
    lss(L(h), "examid", exam);
    lss(L(h), "serverid", sid);
    free(sid);
    lsi(L(h), "stored", q);
    lcopy(E(q), L(item));
    lsi(L(item), "section", section);
    lsi(L(h), "hasmaterial", lgi(E(q), "maindescmode", 0) == 1);
    lsb(L(h), "items", &item, (int) sizeof item);
    return h;
}

/* localGetEditExamOneQuestion(exam id, question no, out container): 1 found */
static void m_one_question(ctx_t *c)
{
    jlong q = stored("question", S(c, 0), I(c, 1));
    if (!q) { ret_i(c, 0); return; }
    jlong h = container("MTOEditExamOneQuestion", S(c, 0), q, 0);
    lsi(L(h), "questionno", I(c, 1));
    out_i(c, 2, h);
    ret_i(c, 1);
}

/* localGetEditExamOneSectionHandle(exam id, section no, out container): 1 found; the container counts sections from 0 */
static void m_one_section(ctx_t *c)
{
    jlong q = stored("section", S(c, 0), I(c, 1));
    if (!q) { ret_i(c, 0); return; }
    jlong h = container("MTOEditExamOneSection", S(c, 0), q, 1);
    char *t = lgs(E(q), "sectiontitle");
    lsi(L(h), "sectionno", I(c, 1) - 1);
    lss(L(h), "sectiontitle", t);
    free(t);
    out_i(c, 2, h);
    ret_i(c, 1);
}

/* writes the container's item back over its stored entity, keeping where it stands in the exam */
static void write_back(ctx_t *c, int section)
{
    err_clear(c->h);
    jlong h = I(c, 0), q = lgi(L(h), "stored", 0);
    int n;
    jlong *v = items(h, &n);
    char *exam = lgs(L(h), "examid"), *title = lgs(E(q), "sectiontitle");
    jlong e = exam_of(exam), no = lgi(E(q), "no", 0), sno = lgi(E(q), "sectionno", 0);
    if (!e || !q || !n) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -1);
    } else {
        if (section && lhas(L(h), "sectiontitle")) {
            free(title);
            title = lgs(L(h), "sectiontitle");
            lss(L(v[0]), "sectiontitle", title);
            sqlx("UPDATE disk.prop SET v = ? WHERE k = 'sectiontitle' AND o IN (SELECT a.o FROM disk.prop a"
                 " JOIN disk.prop b ON b.o = a.o AND b.k = 'sectionno' AND b.v = ? WHERE a.k = 'examid' AND a.v = ?)",
                 "sis", title, no, exam);
        }
        sqlx("DELETE FROM disk.prop WHERE o = ?", "i", q);
        lcopy(L(v[0]), E(q));
        ldel(E(q), "modified");
        lss(E(q), "examid", exam);
        lsi(E(q), "no", no);
        if (!section) {
            lsi(E(q), "sectionno", sno);
            lss(E(q), "sectiontitle", title);
        }
        store_media(e);
        lsi(E(e), "modifiedseconds", now_s());
        lsi(L(v[0]), "modified", 0);
        lsi(L(h), "modified", 0);
        out_i(c, 1, 0);
        ret_i(c, 0);
    }
    free(v);
    free(exam);
    free(title);
}

static void m_update_one_question(ctx_t *c) { write_back(c, 0); }
static void m_update_one_section(ctx_t *c) { write_back(c, 1); }

static void o_item(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = items(c->h, &n);
    ret_i(c, i >= 0 && i < n ? v[i] : 0);
    free(v);
}

static void o_count(ctx_t *c)
{
    int n;
    free(items(c->h, &n));
    ret_i(c, n);
}

static void o_update(ctx_t *c)
{
    int n, i = (int) I(c, 1);
    jlong *v = items(c->h, &n);
    if (i >= 0 && i < n) {
        v[i] = I(c, 0);
        lsb(L(c->h), "items", v, n * (int) sizeof(jlong));
        lsi(L(c->h), "modified", 1);
    }
    free(v);
}

static void o_score(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = items(c->h, &n);
    ret_d(c, i >= 0 && i < n ? lgd(L(v[i]), "score", 0) : 0);
    free(v);
}

/* questionIsModified/sectionIsModified/levelIsModified: an item changed */
static void o_items_modified(ctx_t *c)
{
    int n, m = 0;
    jlong *v = items(c->h, &n);
    for (int i = 0; i < n; i++) m |= lgi(L(v[i]), "modified", 0) != 0;
    free(v);
    ret_i(c, m);
}

static void o_set_unmodified(ctx_t *c)
{
    int n;
    jlong *v = items(c->h, &n);
    for (int i = 0; i < n; i++) lsi(L(v[i]), "modified", 0);
    free(v);
}

const hdef_t edit_h[] = {
    {"MTOExamManager.localGetEditExamOneQuestion", m_one_question},
    {"MTOExamManager.localGetEditExamOneSectionHandle", m_one_section},
    {"MTOExamManager.updateEditExamOneQuestion", m_update_one_question},
    {"MTOExamManager.updateEditExamOneSectionHandle", m_update_one_section},
    {"MTOEditExamOneQuestion.getItemHandle", o_item},
    {"MTOEditExamOneQuestion.questionsCount", o_count},
    {"MTOEditExamOneQuestion.updateItem", o_update},
    {"MTOEditExamOneQuestion.getQuestionScore", o_score},
    {"MTOEditExamOneQuestion.questionIsModified", o_items_modified},
    {"MTOEditExamOneQuestion.setQuestionIsUnModified", o_set_unmodified},
    {"MTOEditExamOneSection.getItemHandle", o_item},
    {"MTOEditExamOneSection.updateItem", o_update},
    {"MTOEditExamOneSection.sectionIsModified", o_items_modified},
    {"MTOEditExamOneSection.setSectionIsUnModified", o_set_unmodified},
    {"MTOEditExam.getSectionPosition", x_section_position},
    {"MTOEditExam.getSectionNo", x_section_no},
    {"MTOEditExam.getSectionQuestionPosition", x_section_question_position},
    {"MTOEditExam.questionsCountInSection", x_questions_in_section},
    {"MTOEditExam.setItemMainDescMode", x_main_desc_mode},
    {0, 0}
};
