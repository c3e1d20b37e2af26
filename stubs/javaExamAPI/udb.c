/*
 * Stand-in for the engine's question bank (MTOUDB*).
 * Bank questions are entities "udbq" (id qid, category, difficulty, material flag, flags) with
 * their sub-questions as entities "udbqi" (qid, no from 0 as the edited items' positions, the
 * edited item's properties, so that MTOQuestion reads them like an exam's questions). Categories are entities "udbcat" (cid,
 * parent cid, title, order); category 0 holds the questions without a category. An edited bank
 * question (MTOUDBEditQuestion) keeps its sub-questions as MTOEditExamItem handles in "items".
 * The category tree (MTOUDBFullQuestionCategory) is a snapshot: its categories in tree order,
 * each with level, counts, folded and selected state; its question id filters
 * (MTOUDBQuestionIdsFilter) narrow its questions by flags and difficulty.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

static jlong ent_by(const char *kind, const char *key, jlong v)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ? WHERE e.kind = ?",
                "sis", key, v, kind);
}

static jlong question(jlong qid) { return qid > 0 ? ent_by("udbq", "qid", qid) : 0; }
static jlong category(jlong cid) { return cid > 0 ? ent_by("udbcat", "cid", cid) : 0; }

static jlong sub_question(jlong qid, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'udbqi'", "ii", qid, no);
}

static jlong *sub_questions(jlong qid, int *n)
{
    return sqlis(n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                    " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'udbqi' ORDER BY b.v", "i", qid);
}

static void drop(jlong e)
{
    if (!e) return;
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
}

/* a bank question with its sub-questions */
static void drop_question(jlong e)
{
    int n;
    jlong *subs = sub_questions(lgi(E(e), "qid", 0), &n);
    for (int i = 0; i < n; i++) drop(subs[i]);
    free(subs);
    drop(e);
}

static jlong next_id(const char *key)
{
    jlong v = lgi(ST, key, 0) + 1;
    lsi(ST, key, v);
    return v;
}

static void fail(ctx_t *c, int code, const char *en, const char *zh)
{
    err_set(c->h, -1, code, en, zh);
    ret_i(c, -1);
}

static jlong new_item(jlong edit)
{
    jlong h = obj_new("MTOEditExamItem");
    lsi(L(h), "section", 0);
    lsi(L(h), "maindescmode", lgi(L(edit), "hasmaterial", 0) ? 1 : 0);
    return h;
}

/* ---- the edited bank question ---- */

/* udbLocalNewEditQuestion(category, difficulty, with material, out edit question): 1 made */
static void m_new_edit(ctx_t *c)
{
    jlong h = obj_new("MTOUDBEditQuestion");
    lsi(L(h), "categoryid", I(c, 0));
    lsi(L(h), "difficultylevel", I(c, 1));
    lsi(L(h), "hasmaterial", I(c, 2) != 0);
    lsi(L(h), "newquestion", 1);
    jlong item = new_item(h);
    set_longs(L(h), "items", &item, 1);
    out_i(c, 3, h);
    ret_i(c, 1);
}

/* udbLocalGetEditQuestion(question id, out edit question): 1 found; the copy is edited apart */
static void m_get_edit(ctx_t *c)
{
    jlong q = question(I(c, 0));
    if (!q) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOUDBEditQuestion");
    lcopy(E(q), L(h));
    lsi(L(h), "questionid", I(c, 0));
    lsi(L(h), "newquestion", 0);
    int n;
    jlong *subs = sub_questions(I(c, 0), &n);
    for (int i = 0; i < n; i++) {
        jlong item = obj_new("MTOEditExamItem");
        lcopy(E(subs[i]), L(item));
        ldel(L(item), "qid");
        ldel(L(item), "no");
        subs[i] = item;
    }
    set_longs(L(h), "items", subs, n);
    free(subs);
    out_i(c, 1, h);
    ret_i(c, 1);
}

static void e_item(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = longs(L(c->h), "items", &n);
    ret_i(c, i >= 0 && i < n ? v[i] : 0);
    free(v);
}

static void e_count(ctx_t *c)
{
    int n;
    free(longs(L(c->h), "items", &n));
    ret_i(c, n);
}

static void put_item(jlong h, int pos, jlong item, int replace)
{
    longs_put(L(h), "items", pos, item, replace);
    lsi(L(h), "modified", 1);
}

static void e_add(ctx_t *c)
{
    int n;
    free(longs(L(c->h), "items", &n));
    put_item(c->h, n, I(c, 0), 0);
}

static void e_insert_after(ctx_t *c) { put_item(c->h, (int) I(c, 0) + 1, I(c, 1), 0); }
static void e_insert_before(ctx_t *c) { put_item(c->h, (int) I(c, 0), I(c, 1), 0); }
static void e_update(ctx_t *c) { put_item(c->h, (int) I(c, 1), I(c, 0), 1); }

static void e_remove(ctx_t *c)
{
    if (longs_remove(L(c->h), "items", (int) I(c, 0))) lsi(L(c->h), "modified", 1);
}

static void e_new_question(ctx_t *c) { ret_i(c, new_item(c->h)); }

static void e_score(ctx_t *c)
{
    int n, i = (int) I(c, 0);
    jlong *v = longs(L(c->h), "items", &n);
    ret_d(c, i >= 0 && i < n ? lgd(L(v[i]), "score", 0) : 0);
    free(v);
}

static void e_question_modified(ctx_t *c)
{
    int n, m = 0;
    jlong *v = longs(L(c->h), "items", &n);
    for (int i = 0; i < n; i++) m |= lgi(L(v[i]), "modified", 0) != 0;
    free(v);
    ret_i(c, m);
}

static void e_set_unmodified(ctx_t *c)
{
    int n;
    jlong *v = longs(L(c->h), "items", &n);
    for (int i = 0; i < n; i++) lsi(L(v[i]), "modified", 0);
    free(v);
    lsi(L(c->h), "modified", 0);
}

static int item_empty(jlong item)
{
    return !sqli(0, "SELECT count(*) FROM main.prop WHERE o = ? AND (k GLOB 'desc.[0-9]*' OR k GLOB 'main.[0-9]*')"
                    " AND k NOT GLOB '*.*.*' AND v <> ''", "i", item);
}

/* udbSaveEditQuestion(edit question): a new bank question, or the changes to the one edited */
static void m_save_edit(ctx_t *c)
{
    err_clear(c->h);
    jlong h = I(c, 0);
    int n;
    jlong *v = longs(L(h), "items", &n);
    int empty = n == 0;
    for (int i = 0; i < n; i++) empty |= item_empty(v[i]);
    jlong cid = lgi(L(h), "categoryid", 0);
    if (empty) fail(c, 30, "Please enter the question.", "请输入题目内容。");
    else if (cid > 0 && !category(cid)) fail(c, 31, "The category does not exist.", "分类不存在。");
    else {
        jlong qid = lgi(L(h), "questionid", 0), q = question(qid);
        if (!q) {
            qid = next_id("udb.qid");
            q = ent_new("udbq");
            lsi(E(q), "qid", qid);
            lsi(E(q), "created", now_s());
        }
        int m;
        jlong *old = sub_questions(qid, &m);
        for (int i = 0; i < m; i++) drop(old[i]);
        free(old);
        lsi(E(q), "categoryid", cid);
        lsi(E(q), "difficultylevel", lgi(L(h), "difficultylevel", 0));
        lsi(E(q), "hasmaterial", lgi(L(h), "hasmaterial", 0));
        lsi(E(q), "lastmodified", now_s());
        for (int i = 0; i < n; i++) {
            jlong s = ent_new("udbqi");
            lcopy(L(v[i]), E(s));
            ldel(E(s), "modified");
            lsi(E(s), "qid", qid);
            lsi(E(s), "no", i);
            lsi(L(v[i]), "modified", 0);
        }
        lsi(L(h), "questionid", qid);
        lsi(L(h), "newquestion", 0);
        lsi(L(h), "modified", 0);
        ret_i(c, 0);
    }
    free(v);
}

static jlong exam_ent(const char *id)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'exam'",
                "s", id);
}

static jlong exam_question(const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'question'", "si", exam, no);
}

/* the bank question copied from question no of exam, 0 when none */
static jlong copied(const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'originexamid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'originno' AND b.v = ? WHERE e.kind = 'udbq'", "si", exam, no);
}

/* a bank question in category cid copied from the exam's question src, number no */
static void copy_question(const char *exam, jlong no, jlong src, jlong cid, jlong difficulty)
{
    jlong qid = next_id("udb.qid"), q = ent_new("udbq");
    lsi(E(q), "qid", qid);
    lsi(E(q), "created", now_s());
    lsi(E(q), "lastmodified", now_s());
    lsi(E(q), "categoryid", cid);
    lsi(E(q), "difficultylevel", difficulty);
    lsi(E(q), "hasmaterial", lgi(E(src), "maindescmode", 0) == 1);
    lsi(E(q), "origintype", 3);
    lss(E(q), "originexamid", exam);
    lsi(E(q), "originno", no);
    jlong s = ent_new("udbqi");
    lcopy(E(src), E(s));
    static const char *const drop_keys[] = {"examid", "noted", "notebody", "notehl", NULL};
    for (int f = 0; drop_keys[f]; f++) ldel(E(s), drop_keys[f]);
    lsi(E(s), "qid", qid);
    lsi(E(s), "no", 0);
}

/* udbCreateQuestion(exam id, question no, category, difficulty): a copy of the exam's question */
static void m_create_question(ctx_t *c)
{
    err_clear(c->h);
    const char *exam = S(c, 0);
    jlong src = exam_question(exam, I(c, 1)), cid = I(c, 2);
    if (!src) { fail(c, 32, "The question does not exist.", "题目不存在。"); return; }
    if (cid > 0 && !category(cid)) { fail(c, 31, "The category does not exist.", "分类不存在。"); return; }
    if (copied(exam, I(c, 1))) { fail(c, 34, "The question is in the question bank already.", "题目已在题库中。"); return; }
    copy_question(exam, I(c, 1), src, cid, I(c, 3));
    ret_i(c, 0);
}

/* udbBatchAddUserExamQuestions(batch mode, exam server id, category, difficulty): the questions of
 * the local exam of that server id that the bank lacks are copied into it */
static void m_batch_add(ctx_t *c)
{
    err_clear(c->h);
    jlong cid = I(c, 2);
    char *exam = sqls("SELECT i.v FROM disk.ent e JOIN disk.prop s ON s.o = e.id AND s.k = 'serverid' AND s.v = ?"
                      " JOIN disk.prop i ON i.o = e.id AND i.k = 'id' WHERE e.kind = 'exam' ORDER BY e.id LIMIT 1", "s", S(c, 1));
    if (!exam) { fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
    if (cid > 0 && !category(cid)) { free(exam); fail(c, 31, "The category does not exist.", "分类不存在。"); return; }
    int n;
    jlong *nos = sqlis(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                           " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question' ORDER BY b.v", "s", exam);
    for (int i = 0; i < n; i++)
        if (!copied(exam, nos[i])) copy_question(exam, nos[i], exam_question(exam, nos[i]), cid, I(c, 3));
    free(nos);
    free(exam);
    ret_i(c, 0);
}

static void m_is_udb_question(ctx_t *c) { ret_i(c, copied(S(c, 0), I(c, 1)) != 0); }

/* udbLocalGetQuestionProperties(id, out category, out difficulty, out origin type, out exam id,
 * out locked, out question no in the exam): 1 found */
static void m_properties(ctx_t *c)
{
    jlong q = question(I(c, 0));
    if (!q) { ret_i(c, 0); return; }
    char *exam = lgs(E(q), "originexamid"), *sid = lgs(E(exam_ent(exam)), "serverid");
    out_i(c, 1, lgi(E(q), "categoryid", 0));
    out_i(c, 2, lgi(E(q), "difficultylevel", 0));
    out_i(c, 3, lgi(E(q), "origintype", 0));
    out_s(c, 4, *sid ? sid : exam);
    out_i(c, 5, 0);
    out_i(c, 6, lgi(E(q), "originno", 0));
    free(exam);
    free(sid);
    ret_i(c, 1);
}

/* udbLocalGetQuestionSummaryHandle(question id, sub-question no): the bank question's category,
 * difficulty, flags and the text of the sub-question's description */
static void m_question_summary(ctx_t *c)
{
    jlong q = question(I(c, 0)), s = sub_question(I(c, 0), I(c, 1));
    if (!q || !s) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOUDBQuestionSummary"), cid = lgi(E(q), "categoryid", 0);
    char *t = lgs(E(category(cid)), "title");
    lsi(L(h), "questionid", I(c, 0));
    lsi(L(h), "questionno", I(c, 1));
    lsi(L(h), "categoryid", cid);
    lss(L(h), "categorytitle", t);
    free(t);
    lsi(L(h), "difficultylevel", lgi(E(q), "difficultylevel", 0));
    lsi(L(h), "mastered", lgi(E(q), "mastered", 0));
    lsi(L(h), "noted", lgi(E(q), "noted", 0));
    char *d = desc_text(s);
    lss(L(h), "desctext", d);
    free(d);
    ret_i(c, h);
}

/* the bank's practice settings, kept in the engine's state under udb.<key> */
static const char *const settings_keys[] = {"autoaddwrongs", "limitcontcorrecttimes", "limitcontwrongtimes", NULL};
static const jlong settings_defaults[] = {0, 2, 2};

/* udbLocalGetSettings(out settings): an MTOUDBParam with the stored settings */
static void m_get_settings(ctx_t *c)
{
    jlong h = obj_new("MTOUDBParam");
    char k[48];
    for (int i = 0; settings_keys[i]; i++) {
        snprintf(k, sizeof k, "udb.%s", settings_keys[i]);
        lsi(L(h), settings_keys[i], lgi(ST, k, settings_defaults[i]));
    }
    out_i(c, 0, h);
    ret_i(c, 0);
}

/* udbSetSettingsHandle(settings): the settings are stored */
static void m_set_settings(ctx_t *c)
{
    char k[48];
    for (int i = 0; settings_keys[i]; i++) {
        snprintf(k, sizeof k, "udb.%s", settings_keys[i]);
        lsi(ST, k, lgi(L(I(c, 0)), settings_keys[i], settings_defaults[i]));
    }
    ret_i(c, 0);
}

/* udbLocalGetOriginExam(exam id or server id, out exam, out version): 1 found */
static void m_origin_exam(ctx_t *c)
{
    jlong e = exam_ent(S(c, 0));
    if (!e && *S(c, 0))
        e = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'serverid' AND p.v = ?"
                    " WHERE e.kind = 'exam'", "s", S(c, 0));
    if (!e) { ret_i(c, 0); return; }
    out_i(c, 1, obj_ent("MTOExam", e));
    out_i(c, 2, 0);
    ret_i(c, 1);
}

/* udbGetOriginExam(server id, out exam, out status): the published exam of that server id (the
 * origin of a bank question), else the local exam downloaded from it; 1 found */
static void m_server_origin_exam(ctx_t *c)
{
    const char *q = "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'serverid' AND p.v = ? WHERE e.kind = ?";
    jlong e = *S(c, 0) ? sqli(0, q, "ss", S(c, 0), "pexam") : 0;
    if (!e && *S(c, 0)) e = sqli(0, q, "ss", S(c, 0), "exam");
    out_i(c, 2, 0);
    if (e) out_i(c, 1, obj_ent("MTOExam", e));
    ret_i(c, e != 0);
}

/* udbSetQuestionNoted(id, sub-question no, note, highlights) */
static void m_set_noted(ctx_t *c)
{
    err_clear(c->h);
    jlong q = question(I(c, 0)), s = sub_question(I(c, 0), I(c, 1));
    if (!q || !s) { fail(c, 32, "The question does not exist.", "题目不存在。"); return; }
    lss(E(s), "notebody", S(c, 2));
    lss(E(s), "notehl", S(c, 3));
    lsi(E(s), "noted", *S(c, 2) != 0);
    lsi(E(q), "noted", sqli(0, "SELECT count(*) FROM disk.prop n JOIN disk.prop a ON a.o = n.o AND a.k = 'qid' AND a.v = ?"
                               " JOIN disk.ent e ON e.id = n.o AND e.kind = 'udbqi' WHERE n.k = 'noted' AND n.v <> 0", "i", I(c, 0)) > 0);
    ret_i(c, 0);
}

/* udbLocalGetQuestionNoted(id, sub-question no, out noted, out note, out highlights): 0 found */
static void m_get_noted(ctx_t *c)
{
    jlong s = sub_question(I(c, 0), I(c, 1));
    if (!s) { ret_i(c, -1); return; }
    char *n = lgs(E(s), "notebody"), *hl = lgs(E(s), "notehl");
    out_i(c, 2, lgi(E(s), "noted", 0));
    out_s(c, 3, n);
    out_s(c, 4, hl);
    free(n);
    free(hl);
    ret_i(c, 0);
}

static void m_delete_question(ctx_t *c)
{
    err_clear(c->h);
    jlong q = question(I(c, 0));
    if (!q) { fail(c, 32, "The question does not exist.", "题目不存在。"); return; }
    drop_question(q);
    ret_i(c, 0);
}

static void m_delete_all(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT id FROM disk.ent WHERE kind IN ('udbq', 'udbqi')", "");
    for (int i = 0; i < n; i++) drop(v[i]);
    free(v);
    ret_i(c, 0);
}

/* ---- flags of bank questions ---- */

static int set_flag(ctx_t *c, const char *flag, jlong v)
{
    err_clear(c->h);
    jlong q = question(I(c, 0));
    if (!q) { fail(c, 32, "The question does not exist.", "题目不存在。"); return -1; }
    lsi(E(q), flag, v);
    ret_i(c, 0);
    return 0;
}

static void m_set_favorite(ctx_t *c) { set_flag(c, "favorite", I(c, 1) != 0); }
static void m_set_mastered(ctx_t *c) { set_flag(c, "mastered", I(c, 1) != 0); }

static void get_flag(ctx_t *c, const char *flag)
{
    jlong q = question(I(c, 0));
    out_i(c, 1, q ? lgi(E(q), flag, 0) : 0);
    ret_i(c, q ? 0 : -1);
}

static void m_get_favorite(ctx_t *c) { get_flag(c, "favorite"); }
static void m_get_mastered(ctx_t *c) { get_flag(c, "mastered"); }

static void clear_flag(ctx_t *c, const char *flag)
{
    sqlx("DELETE FROM disk.prop WHERE k = ? AND o IN (SELECT id FROM disk.ent WHERE kind = 'udbq')", "s", flag);
    ret_i(c, 0);
}

static void m_clear_favorites(ctx_t *c) { clear_flag(c, "favorite"); }
static void m_clear_wrongs(ctx_t *c) { clear_flag(c, "wronged"); }

static jlong flag_count(const char *flag)
{
    return sqli(0, "SELECT count(*) FROM disk.prop WHERE k = ? AND v <> 0 AND o IN (SELECT id FROM disk.ent WHERE kind = 'udbq')",
                "s", flag);
}

/* udbLocalGetStatistics(out total, out last modified, out favorites, out wrong, out noted, out mastered, out unuploaded) */
static void m_statistics(ctx_t *c)
{
    out_i(c, 0, sqli(0, "SELECT count(*) FROM disk.ent WHERE kind = 'udbq'", ""));
    out_i(c, 1, sqli(0, "SELECT max(v) FROM disk.prop WHERE k = 'lastmodified' AND o IN (SELECT id FROM disk.ent WHERE kind = 'udbq')", ""));
    out_i(c, 2, flag_count("favorite"));
    out_i(c, 3, flag_count("wronged"));
    out_i(c, 4, flag_count("noted"));
    out_i(c, 5, flag_count("mastered"));
    out_i(c, 6, 0);
    ret_i(c, 0);
}

/* udbLocalGetQuestion(question id, sub-question no, version, out question): 1 found */
static void m_get_question(ctx_t *c)
{
    jlong s = sub_question(I(c, 0), I(c, 1));
    out_i(c, 3, obj_ent("MTOQuestion", s));
    ret_i(c, s != 0);
}

static jlong question_no(jlong qid, jlong no)
{
    jlong h = obj_new("MTOUDBQuestionNo");
    lsi(L(h), "questionid", qid);
    lsi(L(h), "questionno", no);
    return h;
}

static void x_new_question_no(ctx_t *c) { ret_i(c, question_no(I(c, 0), I(c, 1))); }

/* udbLocalSearchQuestionNoHandles(keyword): sub-questions whose texts hold the keyword */
static void m_search(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id"
                         " JOIN disk.prop q ON q.o = e.id AND q.k = 'qid' JOIN disk.prop b ON b.o = e.id AND b.k = 'no'"
                         " WHERE e.kind = 'udbqi' AND p.k NOT GLOB '*.t' AND typeof(p.v) = 'text' AND ? <> ''"
                         " AND instr(lower(p.v), lower(?)) > 0 ORDER BY q.v, b.v", "ss", S(c, 0), S(c, 0));
    for (int i = 0; i < n; i++) v[i] = question_no(lgi(E(v[i]), "qid", 0), lgi(E(v[i]), "no", 0));
    ret_ja(c, v, n);
    free(v);
}

/* ---- categories ---- */

static jlong *child_cats(jlong parent, int *n)
{
    return sqlis(n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'parentid' AND p.v = ?"
                    " LEFT JOIN disk.prop o ON o.o = e.id AND o.k = 'orderno' WHERE e.kind = 'udbcat' ORDER BY o.v, e.id",
                 "i", parent);
}

static int cat_level(jlong cid)
{
    int level = 0;
    for (jlong e = category(cid); e && level < 64; level++) e = category(lgi(E(e), "parentid", 0));
    return level > 0 ? level - 1 : 0;
}

/* a detached copy of a stored category */
static jlong cat_obj(jlong e)
{
    jlong h = obj_new("MTOUDBQuestionCategory");
    lcopy(E(e), L(h));
    jlong cid = lgi(E(e), "cid", 0);
    lsi(L(h), "id", cid);
    lsi(L(h), "level", cat_level(cid));
    int n;
    free(child_cats(cid, &n));
    lsi(L(h), "hassub", n > 0);
    return h;
}

/* udbAddCategory(parent id, title) */
static void m_add_category(ctx_t *c)
{
    err_clear(c->h);
    jlong parent = I(c, 0);
    if (!*S(c, 1)) { fail(c, 33, "Please enter the category name.", "请输入分类名称。"); return; }
    if (parent > 0 && !category(parent)) { fail(c, 31, "The category does not exist.", "分类不存在。"); return; }
    int n;
    free(child_cats(parent, &n));
    jlong e = ent_new("udbcat");
    lsi(E(e), "cid", next_id("udb.cid"));
    lsi(E(e), "parentid", parent);
    lss(E(e), "title", S(c, 1));
    lsi(E(e), "orderno", n);
    ret_i(c, 0);
}

static void m_sub_categories(ctx_t *c)
{
    int n;
    jlong *v = child_cats(I(c, 0), &n);
    for (int i = 0; i < n; i++) v[i] = cat_obj(v[i]);
    ret_ja(c, v, n);
    free(v);
}

static void m_get_category(ctx_t *c)
{
    jlong e = category(I(c, 0));
    if (e) out_i(c, 1, cat_obj(e));
    ret_i(c, e != 0);
}

/* udbLocalGetParentCategory(id, out parent id, out title): 0 found */
static void m_parent_category(ctx_t *c)
{
    err_clear(c->h);
    jlong e = category(I(c, 0));
    if (!e) { fail(c, 31, "The category does not exist.", "分类不存在。"); return; }
    char *t = lgs(E(e), "title");
    out_i(c, 1, lgi(E(e), "parentid", 0));
    out_s(c, 2, t);
    free(t);
    ret_i(c, 0);
}

/* udbUpdateCategories(category copies): their titles and order written back */
static void m_update_categories(ctx_t *c)
{
    err_clear(c->h);
    int n;
    jlong *v = JA(c, 0, &n);
    for (int i = 0; i < n; i++) {
        jlong e = category(lgi(L(v[i]), "id", 0));
        if (!e) continue;
        char *t = lgs(L(v[i]), "title");
        lss(E(e), "title", t);
        free(t);
        lsi(E(e), "orderno", lgi(L(v[i]), "orderno", i));
    }
    free(v);
    ret_i(c, 0);
}

static void delete_category(jlong cid, int with_questions)
{
    int n;
    jlong *subs = child_cats(cid, &n);
    for (int i = 0; i < n; i++) delete_category(lgi(E(subs[i]), "cid", 0), with_questions);
    free(subs);
    jlong *qs = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'categoryid' AND p.v = ?"
                          " WHERE e.kind = 'udbq'", "i", cid);
    for (int i = 0; i < n; i++) {
        if (!with_questions) { lsi(E(qs[i]), "categoryid", 0); continue; }
        drop_question(qs[i]);
    }
    free(qs);
    drop(category(cid));
}

static void m_delete_category(ctx_t *c)
{
    err_clear(c->h);
    if (!category(I(c, 0))) { fail(c, 31, "The category does not exist.", "分类不存在。"); return; }
    delete_category(I(c, 0), I(c, 1) != 0);
    ret_i(c, 0);
}

static void m_delete_uncategorized(ctx_t *c)
{
    int n;
    jlong *qs = sqlis(&n, "SELECT e.id FROM disk.ent e LEFT JOIN disk.prop p ON p.o = e.id AND p.k = 'categoryid'"
                          " WHERE e.kind = 'udbq' AND coalesce(p.v, 0) = 0", "");
    for (int i = 0; i < n; i++) drop_question(qs[i]);
    free(qs);
    ret_i(c, 0);
}

/* ---- the category tree ---- */

/* question ids in category cid and its sub-categories (cid 0: without a category) */
static jlong *cat_questions(jlong cid, int *n)
{
    if (cid == 0)
        return sqlis(n, "SELECT q.v FROM disk.ent e JOIN disk.prop q ON q.o = e.id AND q.k = 'qid'"
                        " LEFT JOIN disk.prop p ON p.o = e.id AND p.k = 'categoryid'"
                        " WHERE e.kind = 'udbq' AND coalesce(p.v, 0) NOT IN (SELECT v FROM disk.prop WHERE k = 'cid')"
                        " ORDER BY q.v", "");
    return sqlis(n, "WITH RECURSIVE t(c) AS (SELECT ? UNION SELECT i.v FROM disk.prop i JOIN disk.prop p ON p.o = i.o"
                    " AND p.k = 'parentid' JOIN t ON p.v = t.c WHERE i.k = 'cid')"
                    " SELECT q.v FROM disk.ent e JOIN disk.prop q ON q.o = e.id AND q.k = 'qid'"
                    " JOIN disk.prop p ON p.o = e.id AND p.k = 'categoryid' WHERE e.kind = 'udbq' AND p.v IN (SELECT c FROM t)"
                    " ORDER BY q.v", "i", cid);
}

/* whether question qid passes filter mode f (0 none, 1 answered, 2 unanswered, 3 wrong, 4 favourite, 5 noted, 6 mastered) */
static int passes(jlong qid, int f)
{
    jlong q = question(qid);
    switch (f) {
    case 1: return lgi(E(q), "answered", 0) != 0;
    case 2: return lgi(E(q), "answered", 0) == 0;
    case 3: return lgi(E(q), "wronged", 0) != 0;
    case 4: return lgi(E(q), "favorite", 0) != 0;
    case 5: return lgi(E(q), "noted", 0) != 0;
    case 6: return lgi(E(q), "mastered", 0) != 0;
    default: return 1;
    }
}

static void add_tree(jlong parent, jlong **v, int *n, int *cap)
{
    int k;
    jlong *subs = child_cats(parent, &k);
    for (int i = 0; i < k; i++) {
        if (*n == *cap) *v = realloc(*v, (*cap *= 2) * sizeof(jlong));
        (*v)[(*n)++] = cat_obj(subs[i]);
        add_tree(lgi(E(subs[i]), "cid", 0), v, n, cap);
    }
    free(subs);
}

static void count_tree(jlong tree)
{
    int n, f = (int) lgi(L(tree), "filter", 0);
    jlong *cats = longs(L(tree), "cats", &n);
    for (int i = 0; i < n; i++) {
        int m, k = 0;
        jlong *qs = cat_questions(lgi(L(cats[i]), "id", 0), &m);
        for (int j = 0; j < m; j++) k += passes(qs[j], f);
        free(qs);
        lsi(L(cats[i]), "questioncount", m);
        lsi(L(cats[i]), "filteredcount", k);
    }
    free(cats);
}

/* udbLocalGetFullCategory(out tree): 0 made; the questions without a category come first */
static void m_full_category(ctx_t *c)
{
    int n = 1, cap = 16;
    jlong *v = malloc(cap * sizeof(jlong));
    v[0] = obj_new("MTOUDBQuestionCategory");
    lsi(L(v[0]), "id", 0);
    add_tree(0, &v, &n, &cap);
    jlong h = obj_new("MTOUDBFullQuestionCategory");
    set_longs(L(h), "cats", v, n);
    free(v);
    count_tree(h);
    out_i(c, 0, h);
    ret_i(c, 0);
}

/* the tree's categories that show: none below a folded one */
static jlong *unfolded(jlong tree, int *n)
{
    int m;
    jlong *cats = longs(L(tree), "cats", &m);
    jlong *v = malloc((m + 1) * sizeof(jlong));
    int hide = 64;
    *n = 0;
    for (int i = 0; i < m; i++) {
        int level = (int) lgi(L(cats[i]), "level", 0);
        if (level > hide) continue;
        hide = lgi(L(cats[i]), "folded", 0) ? level : 64;
        v[(*n)++] = cats[i];
    }
    free(cats);
    return v;
}

static jlong tree_at(ctx_t *c, int shown, int i)
{
    int n;
    jlong *v = shown ? unfolded(c->h, &n) : longs(L(c->h), "cats", &n);
    jlong h = i >= 0 && i < n ? v[i] : 0;
    free(v);
    return h;
}

static void t_total(ctx_t *c)
{
    int n;
    free(longs(L(c->h), "cats", &n));
    ret_i(c, n);
}

static void t_total_unfolded(ctx_t *c)
{
    int n;
    free(unfolded(c->h, &n));
    ret_i(c, n);
}

static void t_total_selected(ctx_t *c)
{
    int n, k = 0;
    jlong *v = longs(L(c->h), "cats", &n);
    for (int i = 0; i < n; i++) k += lgi(L(v[i]), "selected", 0) != 0;
    free(v);
    ret_i(c, k);
}

static void t_sub(ctx_t *c)
{
    jlong h = tree_at(c, !strcmp(c->m->name, "getUnfoldedSubCategory"), (int) I(c, 0));
    if (h) out_i(c, 1, h);
    ret_i(c, h != 0);
}

static jlong by_id(jlong tree, jlong id)
{
    int n;
    jlong *v = longs(L(tree), "cats", &n), h = 0;
    for (int i = 0; i < n && !h; i++) if (lgi(L(v[i]), "id", -1) == id) h = v[i];
    free(v);
    return h;
}

static void t_sub_by_id(ctx_t *c)
{
    jlong h = by_id(c->h, I(c, 0));
    if (h) out_i(c, 1, h);
    ret_i(c, h != 0);
}

/* getFolded/getSelected/getUnfoldedSelected(index, out state) and setFolded/setSelected/setUnfoldedSelected(index, state) */
static void t_state(ctx_t *c)
{
    const char *nm = c->m->name;
    jlong h = tree_at(c, strstr(nm, "Unfolded") != NULL, (int) I(c, 0));
    const char *k = strstr(nm, "Folded") ? "folded" : "selected";
    if (h && nm[0] == 'g') out_i(c, 1, lgi(L(h), k, 0));
    else if (h) lsi(L(h), k, I(c, 1) != 0);
    ret_i(c, h != 0);
}

static void t_change(ctx_t *c)
{
    int n;
    const char *k = strstr(c->m->name, "Folded") ? "folded" : "selected";
    jlong *v = longs(L(c->h), "cats", &n);
    for (int i = 0; i < n; i++)
        if (strcmp(c->m->name, "setFirstSubsFolded") || lgi(L(v[i]), "level", 0) == 0) lsi(L(v[i]), k, I(c, 0) != 0);
    free(v);
}

static void t_filter(ctx_t *c)
{
    lsi(L(c->h), "filter", strcmp(c->m->name, "clearFilter") ? I(c, 0) : 0);
    count_tree(c->h);
}

/* question numbers of categories: every sub-question of the questions that pass */
static jlong *nos_of(jlong *qids, int m, int filter, const char *flag, int *n)
{
    int cap = 16;
    jlong *v = malloc(cap * sizeof(jlong));
    *n = 0;
    for (int i = 0; i < m; i++) {
        if (!passes(qids[i], filter) || (flag && !lgi(E(question(qids[i])), flag, 0))) continue;
        int k;
        jlong *subs = sub_questions(qids[i], &k);
        for (int j = 0; j < k; j++) {
            if (*n == cap) v = realloc(v, (cap *= 2) * sizeof(jlong));
            v[(*n)++] = question_no(qids[i], lgi(E(subs[j]), "no", 0));
        }
        free(subs);
    }
    return v;
}

/* the question ids under the tree's categories: all (cats = 0), one category, or the selected ones */
static jlong *tree_questions(ctx_t *c, jlong cat, int selected, int *n)
{
    if (cat) return cat_questions(lgi(L(cat), "id", 0), n);
    int m, cap = 16;
    jlong *cats = longs(L(c->h), "cats", &m);
    jlong *v = malloc(cap * sizeof(jlong));
    *n = 0;
    for (int i = 0; i < m; i++) {
        if (selected ? !lgi(L(cats[i]), "selected", 0) : lgi(L(cats[i]), "level", 0) != 0) continue;
        int k;
        jlong *qs = cat_questions(lgi(L(cats[i]), "id", 0), &k);
        for (int j = 0; j < k; j++) {
            int dup = 0;
            for (int x = 0; x < *n && !dup; x++) dup = v[x] == qs[j];
            if (dup) continue;
            if (*n == cap) v = realloc(v, (cap *= 2) * sizeof(jlong));
            v[(*n)++] = qs[j];
        }
        free(qs);
    }
    free(cats);
    return v;
}

static void t_nos(ctx_t *c)
{
    const char *nm = c->m->name;
    int filtered = strstr(nm, "Filtered") != NULL, m, n;
    jlong cat = 0;
    if (strstr(nm, "Sub")) {
        cat = tree_at(c, strstr(nm, "Unfolded") != NULL, (int) I(c, 0));
        if (!cat) { ret_ja(c, NULL, 0); return; }
    }
    const char *flag = strstr(nm, "Favorited") ? "favorite" : strstr(nm, "Noted") ? "noted"
                     : strstr(nm, "Mastered") ? "mastered" : strstr(nm, "Wronged") ? "wronged" : NULL;
    jlong *qs = tree_questions(c, cat, strstr(nm, "Selected") != NULL, &m);
    jlong *v = nos_of(qs, m, filtered ? (int) lgi(L(c->h), "filter", 0) : 0, flag, &n);
    ret_ja(c, v, n);
    free(v);
    free(qs);
}

static void t_total_ids(ctx_t *c)
{
    int m, n;
    jlong cat = c->n ? by_id(c->h, I(c, 0)) : 0;
    if (c->n && !cat) { ret_i(c, 0); return; }
    jlong *qs = tree_questions(c, cat, 0, &m);
    if (strstr(c->m->name, "Noes")) free(nos_of(qs, m, 0, NULL, &n));
    else n = m;
    free(qs);
    ret_i(c, n);
}

static void t_total_subs_by_id(ctx_t *c)
{
    int n;
    free(child_cats(I(c, 0), &n));
    ret_i(c, n);
}


/* ---- question id filters over a tree's questions ---- */

/* getQuestionIdsFilterHandle/getSelectedQuestionIdsFilterHandle: the tree's (or its selected
 * categories') question ids, all passing until a filter is set */
static void t_ids_filter(ctx_t *c)
{
    int n;
    jlong *qs = tree_questions(c, 0, strstr(c->m->name, "Selected") != NULL, &n);
    jlong h = obj_new("MTOUDBQuestionIdsFilter");
    set_longs(L(h), "qids", qs, n);
    set_longs(L(h), "fqids", qs, n);
    free(qs);
    ret_i(c, h);
}

static void refilter(jlong h)
{
    int n, k = 0, nl;
    jlong *v = longs(L(h), "qids", &n);
    jint *levels = lgb(L(h), "f.levels", &nl);
    nl = levels ? nl / (int) sizeof(jint) : -1;
    static const char *const flags[] = {"favorite", "noted", "mastered", "wronged", NULL};
    for (int i = 0; i < n; i++) {
        jlong q = question(v[i]);
        int ok = 1;
        for (int f = 0; flags[f] && ok; f++) {
            char key[32];
            snprintf(key, sizeof key, "f.%s", flags[f]);
            if (lhas(L(h), key)) ok = (lgi(E(q), flags[f], 0) != 0) == (lgi(L(h), key, 0) != 0);
        }
        if (ok && nl >= 0) {
            int in = 0;
            for (int l = 0; l < nl; l++) in |= levels[l] == lgi(E(q), "difficultylevel", 0);
            ok = in;
        }
        if (ok) v[k++] = v[i];
    }
    set_longs(L(h), "fqids", v, k);
    free(levels);
    free(v);
}

/* filterWithFavorited/Noted/Mastered/Wronged(pass): only questions whose flag equals pass */
static void f_flag(ctx_t *c)
{
    const char *nm = c->m->name;
    const char *flag = strstr(nm, "Favorited") ? "f.favorite" : strstr(nm, "Noted") ? "f.noted"
                     : strstr(nm, "Mastered") ? "f.mastered" : "f.wronged";
    lsi(L(c->h), flag, I(c, 0) != 0);
    refilter(c->h);
}

static void f_levels(ctx_t *c)
{
    int n;
    jint *v = IA(c, 0, &n);
    lsb(L(c->h), "f.levels", v, n * (int) sizeof(jint));
    free(v);
    refilter(c->h);
}

static void f_clear(ctx_t *c)
{
    sqlx("DELETE FROM main.prop WHERE o = ? AND k GLOB 'f.*'", "i", c->h);
    refilter(c->h);
}

/* totalQuestionIds/totalFilteredQuestionIds, totalQuestions/totalFilteredQuestions (sub-questions) */
static void f_total(ctx_t *c)
{
    int n, m;
    jlong *v = longs(L(c->h), strstr(c->m->name, "Filtered") ? "fqids" : "qids", &n);
    if (strstr(c->m->name, "Ids")) m = n;
    else free(nos_of(v, n, 0, NULL, &m));
    free(v);
    ret_i(c, m);
}

/* getFilteredQuestionNoHandles, getRandomFilteredQuestionNoHandles(count): count of them at random, in bank order */
static void f_nos(ctx_t *c)
{
    int n, m;
    jlong *v = longs(L(c->h), "fqids", &n);
    jlong *nos = nos_of(v, n, 0, NULL, &m);
    if (c->n) {
        int want = I(c, 0) < m ? (int) I(c, 0) : m;
        for (int i = 0; i < want; i++) {
            int j = i + (int) (sqli(0, "SELECT abs(random())", "") % (m - i));
            jlong x = nos[i]; nos[i] = nos[j]; nos[j] = x;
        }
        m = want < 0 ? 0 : want;
    }
    ret_ja(c, nos, m);
    free(nos);
    free(v);
}

const hdef_t udb_h[] = {
    {"MTOExamManager.udbLocalNewEditQuestion", m_new_edit},
    {"MTOExamManager.udbLocalGetEditQuestion", m_get_edit},
    {"MTOExamManager.udbLocalGetEditQuestionCopy", m_get_edit},
    {"MTOExamManager.udbSaveEditQuestion", m_save_edit},
    {"MTOExamManager.udbDeleteQuestion", m_delete_question},
    {"MTOExamManager.udbCreateQuestion", m_create_question},
    {"MTOExamManager.udbBatchAddUserExamQuestions", m_batch_add},
    {"MTOExamManager.udbLocalIsUDBQuestion", m_is_udb_question},
    {"MTOExamManager.udbLocalGetQuestionProperties", m_properties},
    {"MTOExamManager.udbLocalGetOriginExam", m_origin_exam},
    {"MTOExamManager.udbGetOriginExam", m_server_origin_exam},
    {"MTOExamManager.udbLocalGetSettings", m_get_settings},
    {"MTOExamManager.udbSetSettingsHandle", m_set_settings},
    {"MTOExamManager.udbLocalGetQuestionSummaryHandle", m_question_summary},
    {"MTOExamManager.udbSetQuestionNoted", m_set_noted},
    {"MTOExamManager.udbLocalGetQuestionNoted", m_get_noted},
    {"MTOExamManager.udbLocalDeleteAllUDBQuestions", m_delete_all},
    {"MTOExamManager.udbSetQuestionFavorited", m_set_favorite},
    {"MTOExamManager.udbUpdateQuestionMastered", m_set_mastered},
    {"MTOExamManager.udbLocalGetQuestionFavorited", m_get_favorite},
    {"MTOExamManager.udbLocalGetQuestionMastered", m_get_mastered},
    {"MTOExamManager.udbClearQuestionFavorites", m_clear_favorites},
    {"MTOExamManager.udbClearQuestionWrongs", m_clear_wrongs},
    {"MTOExamManager.udbLocalGetStatistics", m_statistics},
    {"MTOExamManager.udbLocalGetQuestion", m_get_question},
    {"MTOExamManager.udbLocalSearchQuestionNoHandles", m_search},
    {"MTOExamManager.udbAddCategory", m_add_category},
    {"MTOExamManager.udbLocalGetSubCategoryHandles", m_sub_categories},
    {"MTOExamManager.udbLocalGetCategory", m_get_category},
    {"MTOExamManager.udbLocalGetParentCategory", m_parent_category},
    {"MTOExamManager.udbUpdateCategories", m_update_categories},
    {"MTOExamManager.udbDeleteCategory", m_delete_category},
    {"MTOExamManager.udbDeleteUncategoryQuestions", m_delete_uncategorized},
    {"MTOExamManager.udbLocalGetFullCategory", m_full_category},
    {"MTOUDBQuestionNo.newHandle", x_new_question_no},
    {"MTOUDBEditQuestion.getItemHandle", e_item},
    {"MTOUDBEditQuestion.questionsCount", e_count},
    {"MTOUDBEditQuestion.addItem", e_add},
    {"MTOUDBEditQuestion.insertItemAfter", e_insert_after},
    {"MTOUDBEditQuestion.insertItemBefore", e_insert_before},
    {"MTOUDBEditQuestion.updateItem", e_update},
    {"MTOUDBEditQuestion.removeItem", e_remove},
    {"MTOUDBEditQuestion.newQuestionHandle", e_new_question},
    {"MTOUDBEditQuestion.getQuestionScore", e_score},
    {"MTOUDBEditQuestion.questionIsModified", e_question_modified},
    {"MTOUDBEditQuestion.setQuestionIsUnModified", e_set_unmodified},
    {"MTOUDBFullQuestionCategory.totalSubCategories", t_total},
    {"MTOUDBFullQuestionCategory.totalUnfoldedSubCategories", t_total_unfolded},
    {"MTOUDBFullQuestionCategory.totalSelectedSubCategories", t_total_selected},
    {"MTOUDBFullQuestionCategory.getSubCategory", t_sub},
    {"MTOUDBFullQuestionCategory.getUnfoldedSubCategory", t_sub},
    {"MTOUDBFullQuestionCategory.getSubCategoryById", t_sub_by_id},
    {"MTOUDBFullQuestionCategory.getFolded", t_state},
    {"MTOUDBFullQuestionCategory.setFolded", t_state},
    {"MTOUDBFullQuestionCategory.getSelected", t_state},
    {"MTOUDBFullQuestionCategory.setSelected", t_state},
    {"MTOUDBFullQuestionCategory.getUnfoldedSelected", t_state},
    {"MTOUDBFullQuestionCategory.setUnfoldedSelected", t_state},
    {"MTOUDBFullQuestionCategory.changeFolded", t_change},
    {"MTOUDBFullQuestionCategory.changeSelected", t_change},
    {"MTOUDBFullQuestionCategory.setFirstSubsFolded", t_change},
    {"MTOUDBFullQuestionCategory.doFilter", t_filter},
    {"MTOUDBFullQuestionCategory.clearFilter", t_filter},
    {"MTOUDBFullQuestionCategory.getAllQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getFilteredQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getAllFavoritedQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getAllNotedQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getAllMasteredQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getAllWrongedQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getSubQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getFilteredSubQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getUnfoldedSubQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getFilteredUnfoldedSubQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.getSelectedQuestionNoHandles", t_nos},
    {"MTOUDBFullQuestionCategory.totalQuestionIds", t_total_ids},
    {"MTOUDBFullQuestionCategory.totalQuestionIdsById", t_total_ids},
    {"MTOUDBFullQuestionCategory.totalQuestionNoes", t_total_ids},
    {"MTOUDBFullQuestionCategory.totalQuestionNoesById", t_total_ids},
    {"MTOUDBFullQuestionCategory.totalSubCategoriesById", t_total_subs_by_id},
    {"MTOUDBFullQuestionCategory.getQuestionIdsFilterHandle", t_ids_filter},
    {"MTOUDBFullQuestionCategory.getSelectedQuestionIdsFilterHandle", t_ids_filter},
    {"MTOUDBQuestionIdsFilter.filterWithFavorited", f_flag},
    {"MTOUDBQuestionIdsFilter.filterWithNoted", f_flag},
    {"MTOUDBQuestionIdsFilter.filterWithMastered", f_flag},
    {"MTOUDBQuestionIdsFilter.filterWithWronged", f_flag},
    {"MTOUDBQuestionIdsFilter.filterWithDifficultLevels", f_levels},
    {"MTOUDBQuestionIdsFilter.clearFilter", f_clear},
    {"MTOUDBQuestionIdsFilter.totalQuestionIds", f_total},
    {"MTOUDBQuestionIdsFilter.totalFilteredQuestionIds", f_total},
    {"MTOUDBQuestionIdsFilter.totalQuestions", f_total},
    {"MTOUDBQuestionIdsFilter.totalFilteredQuestions", f_total},
    {"MTOUDBQuestionIdsFilter.getFilteredQuestionNoHandles", f_nos},
    {"MTOUDBQuestionIdsFilter.getRandomFilteredQuestionNoHandles", f_nos},
    {0, 0}
};
