/*
 * Stand-in for the engine's exam manager (MTOExamManager) as far as local exams go: the folder
 * tree, the exams in it (created by saving an edited exam), moves, renames, deletes, listing in
 * the order asked for, search and search history, recent exams. Folders and exams are entities
 * of the local store, so they survive a restart. The root folder's id is "".
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "mto.h"

void save_exam_questions(jlong edit, jlong exam);
void load_exam_questions(jlong edit, jlong exam);

static jlong ent_by_id(const char *kind, const char *key, const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ? WHERE e.kind = ?",
                "sss", key, id, kind);
}

static jlong folder(const char *id) { return ent_by_id("folder", "id", id); }
static jlong exam(const char *id) { return ent_by_id("exam", "id", id); }

static void drop(jlong e)
{
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
}

static void fail(ctx_t *c, int code, const char *en, const char *zh)
{
    err_set(c->h, -1, code, en, zh);
    ret_i(c, -1);
}

static void m_initialise(ctx_t *c)
{
    jlong h = obj_new("MTOExamManager");
    lsi(L(h), "db", I(c, 0));
    lsi(L(h), "account", I(c, 1));
    set_self(c, h);
}

/* 1 when folder a is sub (or the same folder) of b; "" is the root */
static int under(const char *a, const char *b)
{
    char *cur = xstrdup(a);
    for (int depth = 0; depth < 256; depth++) {
        if (!strcmp(cur, b)) { free(cur); return 1; }
        if (!*cur) break;
        char *p = lgs(E(folder(cur)), "parentid");
        free(cur);
        cur = p;
    }
    free(cur);
    return 0;
}

static int name_taken(const char *parent, const char *name, jlong except)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'parentid' AND p.v = ?"
                   " JOIN disk.prop n ON n.o = e.id AND n.k = 'name' AND n.v = ? WHERE e.kind = 'folder' AND e.id <> ?",
                "ssi", parent, name, except) != 0;
}

/* localCreateFolder(parent id, name, out message) */
static void m_create_folder(ctx_t *c)
{
    err_clear(c->h);
    const char *parent = S(c, 0), *name = S(c, 1);
    if (*parent && !folder(parent)) { fail(c, 20, "The folder does not exist.", "文件夹不存在。"); return; }
    if (!*name || name_taken(parent, name, 0)) {
        fail(c, 21, "A folder with this name already exists.", "已存在同名文件夹。");
        out_s(c, 2, "A folder with this name already exists.");
        return;
    }
    jlong f = ent_new("folder");
    char id[32];
    snprintf(id, sizeof id, "f%lld", (long long) f);
    lss(E(f), "id", id);
    lss(E(f), "parentid", parent);
    lss(E(f), "name", name);
    lsi(E(f), "createdseconds", now_s());
    lsi(E(f), "modifiedseconds", now_s());
    ret_i(c, 0);
}

static void m_rename_folder(ctx_t *c)
{
    err_clear(c->h);
    jlong f = folder(S(c, 0));
    if (!f) { fail(c, 20, "The folder does not exist.", "文件夹不存在。"); return; }
    char *parent = lgs(E(f), "parentid");
    int taken = !*S(c, 1) || name_taken(parent, S(c, 1), f);
    free(parent);
    if (taken) { fail(c, 21, "A folder with this name already exists.", "已存在同名文件夹。"); return; }
    lss(E(f), "name", S(c, 1));
    lsi(E(f), "modifiedseconds", now_s());
    ret_i(c, 0);
}

static void m_move_folder(ctx_t *c)
{
    err_clear(c->h);
    const char *id = S(c, 0), *to = S(c, 1);
    jlong f = folder(id);
    char *name = lgs(E(f), "name");
    if (!f || (*to && !folder(to))) fail(c, 20, "The folder does not exist.", "文件夹不存在。");
    else if (under(to, id)) fail(c, 22, "A folder cannot be moved into itself.", "不能把文件夹移到它自己里面。");
    else if (name_taken(to, name, f)) fail(c, 21, "A folder with this name already exists.", "已存在同名文件夹。");
    else {
        lss(E(f), "parentid", to);
        ret_i(c, 0);
    }
    free(name);
}

static void delete_folder(const char *id)
{
    int n;
    char **subs = sqlss(&n, "SELECT i.v FROM disk.prop p JOIN disk.prop i ON i.o = p.o AND i.k = 'id'"
                            " JOIN disk.ent e ON e.id = p.o WHERE e.kind = 'folder' AND p.k = 'parentid' AND p.v = ?", "s", id);
    for (int i = 0; i < n; i++) delete_folder(subs[i]);
    free_ss(subs, n);
    jlong *ex = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'folderid' AND p.v = ?"
                          " WHERE e.kind = 'exam'", "s", id);
    for (int i = 0; i < n; i++) drop(ex[i]);
    free(ex);
    drop(folder(id));
}

static void m_delete_folder(ctx_t *c)
{
    err_clear(c->h);
    if (!folder(S(c, 0))) { fail(c, 20, "The folder does not exist.", "文件夹不存在。"); return; }
    delete_folder(S(c, 0));
    ret_i(c, 0);
}

static void m_move_exam(ctx_t *c)
{
    err_clear(c->h);
    jlong e = exam(S(c, 0));
    if (!e) { fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
    if (*S(c, 1) && !folder(S(c, 1))) { fail(c, 20, "The folder does not exist.", "文件夹不存在。"); return; }
    lss(E(e), "folderid", S(c, 1));
    ret_i(c, 0);
}

static void m_is_sub(ctx_t *c)
{
    ret_i(c, under(S(c, 1), S(c, 0)));
}

static void m_full_path(ctx_t *c)
{
    char *path = xstrdup(""), *cur = xstrdup(S(c, 0));
    for (int depth = 0; *cur && depth < 256; depth++) {
        jlong f = folder(cur);
        if (!f) break;
        char *name = lgs(E(f), "name"), *p = malloc(strlen(name) + strlen(path) + 2);
        sprintf(p, "/%s%s", name, path);
        free(path);
        path = p;
        free(name);
        free(cur);
        cur = lgs(E(f), "parentid");
    }
    free(cur);
    ret_s(c, *path ? path : "/");
    free(path);
}

static void m_folder_exam_count(ctx_t *c)
{
    ret_i(c, sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'folderid' AND p.v = ?"
                     " WHERE e.kind = 'exam'", "s", S(c, 0)));
}

static jlong item(jlong eid, int isfolder)
{
    jlong h = obj_new("MTOFolderItem");
    lsi(L(h), "folder", isfolder);
    lsi(L(h), isfolder ? "examfolderhandle" : "examhandle", obj_ent(isfolder ? "MTOExamFolder" : "MTOExam", eid));
    return h;
}

/* ids of kind in parent (key = folder key), ordered by order-by value ob (value/2 field, value%2 descending) */
static jlong *children(const char *kind, const char *key, const char *parent, int ob, int *n)
{
    static const char *const fields[] = {"name", "modifiedseconds", "author"};
    int f = ob / 2 > 2 || ob < 0 ? 0 : ob / 2;
    const char *sk = fields[f];
    if (!strcmp(kind, "exam") && f == 0) sk = "title";
    if (!strcmp(kind, "folder") && f == 2) sk = "name";
    const char *asc = "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ?"
                      " LEFT JOIN disk.prop s ON s.o = e.id AND s.k = ? WHERE e.kind = ? ORDER BY s.v COLLATE NOCASE, e.id";
    const char *desc = "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = ? AND p.v = ?"
                       " LEFT JOIN disk.prop s ON s.o = e.id AND s.k = ? WHERE e.kind = ? ORDER BY s.v COLLATE NOCASE DESC, e.id DESC";
    return sqlis(n, ob % 2 ? desc : asc, "ssss", key, parent, sk, kind);
}

/* localGetItemHandlesInFolder(folder id, folders only, order by): folders first, then exams */
static void m_items(ctx_t *c)
{
    int nf, ne = 0;
    jlong *f = children("folder", "parentid", S(c, 0), (int) I(c, 2), &nf);
    jlong *e = I(c, 1) ? NULL : children("exam", "folderid", S(c, 0), (int) I(c, 2), &ne);
    jlong *v = malloc((nf + ne + 1) * sizeof(jlong));
    for (int i = 0; i < nf; i++) v[i] = item(f[i], 1);
    for (int i = 0; i < ne; i++) v[nf + i] = item(e[i], 0);
    ret_ja(c, v, nf + ne);
    free(v);
    free(f);
    free(e);
}

static jlong *search(const char *kw, int ob, int *n)
{
    const char *sk = ob / 2 == 1 ? "modifiedseconds" : ob / 2 == 2 ? "author" : "title";
    const char *asc = "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('title', 'desc', 'author', 'keywords')"
                      " LEFT JOIN disk.prop s ON s.o = e.id AND s.k = ? WHERE e.kind = 'exam' AND instr(lower(p.v), lower(?)) > 0"
                      " ORDER BY s.v COLLATE NOCASE, e.id";
    const char *desc = "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('title', 'desc', 'author', 'keywords')"
                       " LEFT JOIN disk.prop s ON s.o = e.id AND s.k = ? WHERE e.kind = 'exam' AND instr(lower(p.v), lower(?)) > 0"
                       " ORDER BY s.v COLLATE NOCASE DESC, e.id DESC";
    return sqlis(n, ob % 2 ? desc : asc, "ss", sk, kw);
}

static void m_query_all(ctx_t *c)
{
    int n;
    jlong *v = search(S(c, 0), 0, &n);
    for (int i = 0; i < n; i++) v[i] = item(v[i], 0);
    ret_ja(c, v, n);
    free(v);
}

static char **ids_of(jlong *v, int n)
{
    char **s = malloc((n + 1) * sizeof(char *));
    for (int i = 0; i < n; i++) s[i] = lgs(E(v[i]), "id");
    return s;
}

/* localQueryExams(keyword, ascending, sort by field) */
static void m_query(ctx_t *c)
{
    int n;
    jlong *v = search(S(c, 0), (int) I(c, 2) * 2 + (I(c, 1) ? 0 : 1), &n);
    char **s = ids_of(v, n);
    ret_sa(c, s, n);
    free_ss(s, n);
    free(v);
}

static void m_recent(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e LEFT JOIN disk.prop a ON a.o = e.id AND a.k = 'lastopenedseconds'"
                         " LEFT JOIN disk.prop m ON m.o = e.id AND m.k = 'modifiedseconds' WHERE e.kind = 'exam'"
                         " ORDER BY coalesce(a.v, m.v) DESC, e.id DESC LIMIT ? OFFSET ?",
                     "ii", I(c, 1) > 0 ? I(c, 1) : -1, I(c, 0));
    char **s = ids_of(v, n);
    ret_sa(c, s, n);
    free_ss(s, n);
    free(v);
}

static void m_get_exam(ctx_t *c)
{
    jlong e = exam(S(c, 0));
    if (e) lsi(E(e), "lastopenedseconds", now_s());
    ret_i(c, obj_ent("MTOExam", e));
}

static void m_delete_exam(ctx_t *c)
{
    err_clear(c->h);
    jlong e = exam(S(c, 0));
    if (!e) { fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
    drop(e);
    ret_i(c, 0);
}

/* the exam wrapper's setters already wrote to the stored exam; a detached copy is written back */
static void m_update_exam(ctx_t *c)
{
    err_clear(c->h);
    jlong h = I(c, 0), eid = obj_eid(h);
    if (!eid) {
        char *id = lgs(L(h), "id");
        eid = exam(id);
        free(id);
        if (!eid) { fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
        lcopy(L(h), E(eid));
    }
    lsi(E(eid), "modifiedseconds", now_s());
    ret_i(c, 0);
}

static void m_source_type(ctx_t *c)
{
    char *sid = lgs(L(I(c, 0)), "serverid"), *aid = lgs(L(I(c, 0)), "authorid");
    char *me = lgs(E(lgi(ST, "account.user", 0)), "userid");
    ret_i(c, !*sid ? 0 : !strcmp(aid, me) ? 1 : 2);
    free(sid);
    free(aid);
    free(me);
}

static void m_edit_new(ctx_t *c)
{
    jlong h = obj_new("MTOEditExam");
    lsi(L(h), "createdseconds", now_s());
    ret_i(c, h);
}

static void m_edit_exist(ctx_t *c)
{
    jlong e = exam(S(c, 0));
    if (!e) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOEditExam");
    lcopy(E(e), L(h));
    lss(L(h), "existexamid", S(c, 0));
    load_exam_questions(h, e);
    ret_i(c, h);
}

/* localSaveEditExam(edit exam): a new exam in the root folder, or the changes to the one edited */
static void m_save_edit(ctx_t *c)
{
    err_clear(c->h);
    jlong h = I(c, 0);
    char *title = lgs(L(h), "title"), *exist = lgs(L(h), "existexamid");
    if (!*title) fail(c, 24, "Please enter the exam title.", "请输入试卷标题。");
    else {
        jlong e = *exist ? exam(exist) : 0;
        if (!e) {
            e = ent_new("exam");
            char id[32];
            snprintf(id, sizeof id, "e%lld", (long long) e);
            lss(E(e), "id", id);
            lss(E(e), "folderid", "");
            lsi(E(e), "local", 1);
            lsi(E(e), "createdseconds", now_s());
            jlong u = lgi(ST, "account.user", 0);
            char *un = lgs(E(u), "name"), *uid = lgs(E(u), "userid");
            lss(E(e), "author", un);
            lss(E(e), "authorid", uid);
            free(un);
            free(uid);
            lss(L(h), "existexamid", id);
        }
        static const char *const keys[] = {"title", "desc", "duration", "optionnotype", "hasscore", "hassection", NULL};
        for (int i = 0; keys[i]; i++) {
            if (!lhas(L(h), keys[i])) continue;
            if (i < 2) { char *v = lgs(L(h), keys[i]); lss(E(e), keys[i], v); free(v); }
            else lsi(E(e), keys[i], lgi(L(h), keys[i], 0));
        }
        save_exam_questions(h, e);
        lsi(E(e), "modifiedseconds", now_s());
        ret_i(c, 0);
    }
    free(title);
    free(exist);
}

static void m_history(ctx_t *c)
{
    int n;
    char **v = sqlss(&n, "SELECT w.v FROM disk.ent e JOIN disk.prop m ON m.o = e.id AND m.k = 'mode' AND m.v = ?"
                         " JOIN disk.prop w ON w.o = e.id AND w.k = 'word' WHERE e.kind = 'searchword' ORDER BY e.id DESC",
                     "i", I(c, 0));
    ret_sa(c, v, n);
    free_ss(v, n);
}

static void clear_words(jlong mode, const char *word)
{
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop m ON m.o = e.id AND m.k = 'mode' AND m.v = ?"
                         " JOIN disk.prop w ON w.o = e.id AND w.k = 'word' WHERE e.kind = 'searchword' AND (? IS NULL OR w.v = ?)",
                     "iss", mode, word, word);
    for (int i = 0; i < n; i++) drop(v[i]);
    free(v);
}

static void m_add_history(ctx_t *c)
{
    clear_words(I(c, 0), S(c, 1));
    jlong e = ent_new("searchword");
    lsi(E(e), "mode", I(c, 0));
    lss(E(e), "word", S(c, 1));
    ret_i(c, 0);
}

static void m_clear_history(ctx_t *c)
{
    clear_words(I(c, 0), NULL);
    ret_i(c, 0);
}

static void x_author_is(ctx_t *c)
{
    char *v = lgs(L(c->h), "authorid");
    ret_i(c, !strcmp(v, S(c, 0)));
    free(v);
}

static void x_title_version(ctx_t *c)
{
    char *t = lgs(L(c->h), "title"), *v = lgs(L(c->h), "version"), *s = malloc(strlen(t) + strlen(v) + 2);
    sprintf(s, *v ? "%s %s" : "%s", t, v);
    ret_s(c, s);
    free(s);
    free(t);
    free(v);
}

/* localExamStatistics(out exams, out questions, out storage bytes) over the stored exams */
static void m_statistics(ctx_t *c)
{
    out_i(c, 0, sqli(0, "SELECT count(*) FROM disk.ent WHERE kind = 'exam'", ""));
    out_i(c, 1, sqli(0, "SELECT count(*) FROM disk.ent WHERE kind = 'question'", ""));
    out_i(c, 2, sqli(0, "SELECT coalesce(sum(length(v)), 0) FROM disk.prop WHERE o IN"
                        " (SELECT id FROM disk.ent WHERE kind IN ('exam', 'question'))", ""));
    ret_i(c, 0);
}

const hdef_t exams_h[] = {
    {"MTOExamManager.localExamStatistics", m_statistics},
    {"MTOExamManager.initialise", m_initialise},
    {"MTOExamManager.localCreateFolder", m_create_folder},
    {"MTOExamManager.localChangeFolderName", m_rename_folder},
    {"MTOExamManager.localMoveFolder", m_move_folder},
    {"MTOExamManager.localDeleteFolder", m_delete_folder},
    {"MTOExamManager.localMoveExam", m_move_exam},
    {"MTOExamManager.localIsSubFolder", m_is_sub},
    {"MTOExamManager.localGetFolderFullPath", m_full_path},
    {"MTOExamManager.localGetFolderExamCount", m_folder_exam_count},
    {"MTOExamManager.localGetItemHandlesInFolder", m_items},
    {"MTOExamManager.localQueryAllExams", m_query_all},
    {"MTOExamManager.localQueryExams", m_query},
    {"MTOExamManager.localGetRecentExams", m_recent},
    {"MTOExamManager.localGetExamHandle", m_get_exam},
    {"MTOExamManager.localDeleteExam", m_delete_exam},
    {"MTOExamManager.localUpdateExamHandle", m_update_exam},
    {"MTOExamManager.localGetExamSourceType", m_source_type},
    {"MTOExamManager.localEditNewExamHandle", m_edit_new},
    {"MTOExamManager.localEditExistExamHandle", m_edit_exist},
    {"MTOExamManager.localSaveEditExam", m_save_edit},
    {"MTOExamManager.localGetSearchHistoryWords", m_history},
    {"MTOExamManager.localAddSearchHistoryWord", m_add_history},
    {"MTOExamManager.localClearSearchHistoryWords", m_clear_history},
    {"MTOExam.authorIdIs", x_author_is},
    {"MTOExam.titleAndVersion", x_title_version},
    {NULL, NULL}
};
