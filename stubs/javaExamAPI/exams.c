/*
 * Stand-in for the engine's exam manager (MTOExamManager) as far as local exams go: the folder
 * tree, the exams in it (created by saving an edited exam), moves, renames, deletes, listing in
 * the order asked for, search and search history, recent exams. Folders and exams are entities
 * of the local store, so they survive a restart. The root folder's id is "", an exam's id is a
 * number. Drafts of edited exams (marked "draft") and imported exams not yet saved into a folder
 * (marked "importpending") are exams that no list or search shows; the media files
 * of an exam's questions are kept in its attached folder beside the store. Custom tests are
 * exams drawn from question containers (an exam's or the question bank's questions grouped by
 * section and type).
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <dirent.h>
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
    if (!e) return;
    sqlx("DELETE FROM disk.prop WHERE o = ?", "i", e);
    sqlx("DELETE FROM disk.ent WHERE id = ?", "i", e);
}

/* an exam with its questions */
static void drop_exam(jlong e)
{
    int n;
    char *id = lgs(E(e), "id");
    jlong *q = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'examid' AND p.v = ?"
                         " WHERE e.kind IN ('question', 'section')", "s", id);
    for (int i = 0; i < n; i++) drop(q[i]);
    free(q);
    free(id);
    drop(e);
}

#define NOT_DRAFT " AND NOT EXISTS (SELECT 1 FROM disk.prop d WHERE d.o = e.id AND d.k IN ('draft', 'importpending'))"

/* the folder beside the store that holds name (made when missing), malloc'd, without a trailing '/' */
static char *store_dir(const char *name)
{
    char *file = sqls("SELECT file FROM pragma_database_list WHERE name = 'disk'", "");
    char *slash = file ? strrchr(file, '/') : NULL;
    if (!slash) { free(file); file = xstrdup("/tmp/x"); slash = file + 4; }
    *slash = 0;
    char *dir = malloc(strlen(file) + strlen(name) + 2);
    sprintf(dir, "%s/%s", file, name);
    free(file);
    for (char *p = dir + 1; *p; p++)
        if (*p == '/') { *p = 0; mkdir(dir, 0700); *p = '/'; }
    mkdir(dir, 0700);
    return dir;
}

/* malloc'd; the folder where the media an exam's questions name are kept (for other files too) */
char *attached_folder(const char *exam_id)
{
    char name[160];
    snprintf(name, sizeof name, "exams/%s", exam_id);
    return store_dir(name);
}

static void m_attached_folder(ctx_t *c)
{
    char *dir = attached_folder(S(c, 0));
    ret_s(c, dir);
    free(dir);
}

static void m_udb_root(ctx_t *c)
{
    char *dir = store_dir("udb");
    ret_s(c, dir);
    free(dir);
}

static int file_exists(const char *path)
{
    struct stat st;
    return stat(path, &st) == 0;
}

/* localGetAvailableFileName(folder, prefix, extension, out path, out name): the first name not taken */
static void m_available_name(ctx_t *c)
{
    char path[4096], name[512];
    for (int i = 1; i < 100000; i++) {
        if (i == 1) snprintf(name, sizeof name, "%s.%s", S(c, 1), S(c, 2));
        else snprintf(name, sizeof name, "%s_%d.%s", S(c, 1), i, S(c, 2));
        snprintf(path, sizeof path, "%s/%s", S(c, 0), name);
        if (!file_exists(path)) break;
    }
    out_s(c, 3, path);
    out_s(c, 4, name);
}

/* copies the media files that the exam's questions name by a full path into its attached folder */
void store_media(jlong e)
{
    char *id = lgs(E(e), "id"), *dir = attached_folder(id);
    int n;
    jlong *q = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'examid' AND p.v = ?"
                         " WHERE e.kind IN ('question', 'section')", "s", id);
    for (int i = 0; i < n; i++) {
        int m;
        char **keys = sqlss(&m, "SELECT substr(k, 1, length(k) - 2) FROM disk.prop WHERE o = ? AND k GLOB '*.t' AND v IN (1, 2, 3)",
                            "i", q[i]);
        for (int k = 0; k < m; k++) {
            char *src = lgs(E(q[i]), keys[k]);
            const char *base = strrchr(src, '/');
            if (*src == '/' && base && base[1]) {
                char dst[4096];
                snprintf(dst, sizeof dst, "%s/%s", dir, base + 1);
                FILE *in = fopen(src, "rb"), *out = strcmp(src, dst) && in ? fopen(dst, "wb") : NULL;
                char buf[8192];
                size_t len;
                while (out && (len = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, len, out);
                if (out) fclose(out);
                if (in) fclose(in);
                if (in) lss(E(q[i]), keys[k], base + 1);
            }
            free(src);
        }
        free_ss(keys, m);
    }
    free(q);
    free(dir);
    free(id);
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
    for (int i = 0; i < n; i++) drop_exam(ex[i]);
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
                      NOT_DRAFT " ORDER BY s.v COLLATE NOCASE, e.id";
    const char *desc = "SELECT DISTINCT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k IN ('title', 'desc', 'author', 'keywords')"
                       " LEFT JOIN disk.prop s ON s.o = e.id AND s.k = ? WHERE e.kind = 'exam' AND instr(lower(p.v), lower(?)) > 0"
                       NOT_DRAFT " ORDER BY s.v COLLATE NOCASE DESC, e.id DESC";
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
                         " LEFT JOIN disk.prop m ON m.o = e.id AND m.k = 'modifiedseconds' WHERE e.kind = 'exam'" NOT_DRAFT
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
    drop_exam(e);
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

/* the draft that localRecoverDraftEditExam named, when it edits the exam original ("0": a new one) */
static jlong recovered(const char *original)
{
    jlong d = lgi(ST, "draft.recovered", 0);
    char *o = d ? lgs(E(d), "originalid") : xstrdup("");
    int ok = d && lgi(E(d), "draft", 0) && !strcmp(o, original);
    free(o);
    if (ok) ldel(ST, "draft.recovered");
    return ok ? d : 0;
}

static void from_draft(jlong h, jlong d)
{
    lcopy(E(d), L(h));
    ldel(L(h), "draft");
    ldel(L(h), "originalid");
    lsi(L(h), "draft.ent", d);
    load_exam_questions(h, d);
}

static void m_edit_new(ctx_t *c)
{
    jlong h = obj_new("MTOEditExam"), d = recovered("0");
    if (d) from_draft(h, d);
    else lsi(L(h), "createdseconds", now_s());
    ret_i(c, h);
}

static void m_edit_exist(ctx_t *c)
{
    jlong e = exam(S(c, 0));
    if (!e) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOEditExam"), d = recovered(S(c, 0));
    if (d) from_draft(h, d);
    else {
        lcopy(E(e), L(h));
        load_exam_questions(h, e);
    }
    lss(L(h), "existexamid", S(c, 0));
    ret_i(c, h);
}

/* a new exam's creation time and its author, the current user */
void stamp_new_exam(jlong e)
{
    lsi(E(e), "createdseconds", now_s());
    jlong u = lgi(ST, "account.user", 0);
    char *un = lgs(E(u), "name"), *uid = lgs(E(u), "userid");
    lss(E(e), "author", un);
    lss(E(e), "authorid", uid);
    free(un);
    free(uid);
}

/* a new local exam by the current user, in the root folder */
static jlong new_exam(void)
{
    jlong e = ent_new("exam");
    char id[32];
    snprintf(id, sizeof id, "%lld", (long long) e);
    lss(E(e), "id", id);
    lsi(E(e), "local", 1);
    stamp_new_exam(e);
    return e;
}

/* the edited exam's fields, questions and media into the stored exam e */
static void write_exam(jlong h, jlong e)
{
    static const char *const keys[] = {"title", "desc", "duration", "optionnotype", "hasscore", "hassection", NULL};
    for (int i = 0; keys[i]; i++) {
        if (!lhas(L(h), keys[i])) continue;
        if (i < 2) { char *v = lgs(L(h), keys[i]); lss(E(e), keys[i], v); free(v); }
        else lsi(E(e), keys[i], lgi(L(h), keys[i], 0));
    }
    save_exam_questions(h, e);
    store_media(e);
    lsi(E(e), "modifiedseconds", now_s());
}

/* the edit's draft, when it has one */
static jlong draft_of(jlong h)
{
    jlong d = lgi(L(h), "draft.ent", 0);
    return d && lgi(E(d), "draft", 0) ? d : 0;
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
        if (!e || lgi(E(e), "draft", 0)) {
            e = new_exam();
            lss(E(e), "folderid", "");
        }
        write_exam(h, e);
        char *id = lgs(E(e), "id");
        lss(L(h), "existexamid", id);
        lss(L(h), "id", id);
        free(id);
        jlong d = draft_of(h);
        if (d) drop_exam(d);
        ldel(L(h), "draft.ent");
        ret_i(c, 0);
    }
    free(title);
    free(exist);
}

/* localSaveEditExamDraft(edit exam): the edit kept as a draft, which its Id() then names */
static void m_save_draft(ctx_t *c)
{
    err_clear(c->h);
    jlong h = I(c, 0), d = draft_of(h);
    if (!d) {
        d = new_exam();
        lsi(E(d), "draft", 1);
        char *x = lgs(L(h), "existexamid");
        lss(E(d), "originalid", *x ? x : "0");
        free(x);
        lsi(L(h), "draft.ent", d);
    }
    write_exam(h, d);
    char *id = lgs(E(d), "id");
    lss(L(h), "id", id);
    free(id);
    ret_i(c, 0);
}

/* localUnsaveEditExam(edit exam): the edits are dropped with their draft */
static void m_unsave(ctx_t *c)
{
    jlong h = I(c, 0), d = draft_of(h);
    if (d) drop_exam(d);
    ldel(L(h), "draft.ent");
    ret_i(c, 0);
}

static void m_drafts(ctx_t *c)
{
    int n;
    jlong *v = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop d ON d.o = e.id AND d.k = 'draft'"
                         " LEFT JOIN disk.prop m ON m.o = e.id AND m.k = 'modifiedseconds' WHERE e.kind = 'exam'"
                         " ORDER BY m.v DESC, e.id DESC", "");
    for (int i = 0; i < n; i++) v[i] = obj_ent("MTOExam", v[i]);
    ret_ja(c, v, n);
    free(v);
}

static jlong draft(const char *id)
{
    jlong d = exam(id);
    return d && lgi(E(d), "draft", 0) ? d : 0;
}

/* localRecoverDraftEditExam(draft id): the next editor of its exam opens the draft */
static void m_recover(ctx_t *c)
{
    err_clear(c->h);
    jlong d = draft(S(c, 0));
    if (!d) { fail(c, 25, "The draft does not exist.", "草稿不存在。"); return; }
    lsi(ST, "draft.recovered", d);
    ret_i(c, 0);
}

/* localGetEditExamOriginalId(draft id, out exam id): "0" for a new exam */
static void m_original_id(ctx_t *c)
{
    jlong d = draft(S(c, 0));
    char *o = d ? lgs(E(d), "originalid") : xstrdup("");
    out_s(c, 1, o);
    free(o);
    ret_i(c, d ? 0 : -1);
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

/* the full score as text: the questions' scores added up, as the exam stores it */
static void x_real_max(ctx_t *c)
{
    char v[32] = "";
    if (lhas(L(c->h), "maximumscore")) snprintf(v, sizeof v, "%lld", (long long) lgi(L(c->h), "maximumscore", 0));
    ret_s(c, v);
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

/* the text of a stored question's description: its text slots (type 0) joined, malloc'd */
char *desc_text(jlong q)
{
    char *d = sqls("SELECT coalesce(group_concat(p.v, ''), '') FROM disk.prop p JOIN disk.prop ty ON ty.o = p.o AND ty.k = p.k || '.t' AND ty.v = 0"
                   " WHERE p.o = ? AND p.k GLOB 'desc.[0-9]*' AND p.k NOT GLOB '*.t'", "i", q);
    return d ? d : xstrdup("");
}

/* localGetQuestionSummaryHandle(exam id, question no): the question's exam, flags and the text of
 * its description; 0 when there is no such question */
static void m_question_summary(ctx_t *c)
{
    jlong q = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'question'", "si", S(c, 0), I(c, 1));
    if (!q) { ret_i(c, 0); return; }
    jlong e = exam(S(c, 0)), h = obj_new("MTOExamQuestionSummary");
    char *t = lgs(E(e), "title"), *v = lgs(E(e), "version");
    lss(L(h), "examid", S(c, 0));
    lss(L(h), "examtitle", t);
    lss(L(h), "examversion", v);
    free(t);
    free(v);
    lsi(L(h), "questionno", I(c, 1));
    lsi(L(h), "favorited", lgi(E(q), "favorite", 0));
    lsi(L(h), "noted", lgi(E(q), "noted", 0));
    lsi(L(h), "wrong", lgi(E(q), "wronged", 0));
    char *d = desc_text(q);
    lss(L(h), "desctext", d);
    free(d);
    ret_i(c, h);
}

/* localExamStatistics(out exams, out questions, out storage bytes) over the stored exams */
static void m_statistics(ctx_t *c)
{
    out_i(c, 0, sqli(0, "SELECT count(*) FROM disk.ent e WHERE kind = 'exam'" NOT_DRAFT, ""));
    out_i(c, 1, sqli(0, "SELECT count(*) FROM disk.ent WHERE kind = 'question'", ""));
    out_i(c, 2, sqli(0, "SELECT coalesce(sum(length(v)), 0) FROM disk.prop WHERE o IN"
                        " (SELECT id FROM disk.ent WHERE kind IN ('exam', 'question'))", ""));
    ret_i(c, 0);
}


/* ---- question containers and custom tests ----
 * A container (MTOExamGeneralQuestionContainer) groups an exam's questions by section and
 * question type into general questions (MTOGeneralQuestion); each keeps its question numbers
 * ("nos"), those that pass the container's filter ("fnos"), how many to draw (randomcount) and
 * the score of each. A custom test is a new exam of the drawn questions, marked "customtest",
 * with its origins (the exams drawn from) as entities "ctorigin". */

static jint *ints_of(loc_t l, const char *k, int *n)
{
    int len;
    jint *v = lgb(l, k, &len);
    *n = len / (int) sizeof(jint);
    if (!v) v = malloc(sizeof(jint));
    return v;
}

static jlong *gqs(jlong h, int *n)
{
    int len;
    jlong *v = lgb(L(h), "gqs", &len);
    *n = len / (int) sizeof(jlong);
    if (!v) v = malloc(sizeof(jlong));
    return v;
}

/* the container's sequential general questions: the whole exam's, then each section's */
static jlong *seq_gqs(jlong h, int *n)
{
    int len;
    jlong *s = lgb(L(h), "sectionseqgqs", &len);
    *n = (s ? len / (int) sizeof(jlong) : 0) + 1;
    jlong *v = malloc(*n * sizeof(jlong));
    v[0] = lgi(L(h), "seqgq", 0);
    if (s) memcpy(v + 1, s, len);
    free(s);
    return v;
}

static jlong exam_question(const char *exam, jlong no)
{
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                   " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'question'", "si", exam, no);
}

/* a general question's scores and subjective flags as its first question q stores them (a
 * question without a score counts 1, its part score half of it) */
static void seed_scores(jlong g, jlong q)
{
    double score = lgd(E(q), "score", 1);
    lsd(L(g), "eachscore", score);
    lsd(L(g), "eachpartscore", lgd(E(q), "partscore", score / 2));
    static const char *const flags[] = {"subjectiveallowanswer", "subjectiveallowuploadimage", "subjectiveallowuploadaudio", NULL};
    for (int i = 0; flags[i]; i++)
        if (lhas(E(q), flags[i])) lsi(L(g), flags[i], lgi(E(q), flags[i], 0));
}

/* the general question type (MTOGeneralQuestion's numbering, 0 single choice) of a question's type
 * (MTOQuestion's numbering, 0 short answer, 1 single choice) */
static jlong general_type(jlong t)
{
    static const jlong g[] = {8, 0, 1, 5, 4, 6, 5, 9, 0, 1, 5, 5, 2, 2, 7, 3};
    return t >= 0 && t < 16 ? g[t] : t;
}

/* localGetExamGeneralQuestionContainerHandle(exam id, mode) */
static void m_container(ctx_t *c)
{
    const char *ex = S(c, 0);
    if (!exam(ex)) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOExamGeneralQuestionContainer");
    lss(L(h), "examid", ex);
    int n, m = 0, cap = 16;
    jlong *nos = sqlis(&n, "SELECT b.v FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                           " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question' ORDER BY b.v", "s", ex);
    jlong *v = malloc(cap * sizeof(jlong)), seq = obj_new("MTOGeneralQuestion");
    int nsec = 0;
    jlong prev = 0;
    char **titles = malloc((n + 1) * sizeof(char *));
    jint *all = malloc((n + 1) * sizeof(jint)), *secof = malloc((n + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) {
        jlong q = exam_question(ex, nos[i]), sec = lgi(E(q), "sectionno", 0), type = general_type(lgi(E(q), "questiontype", 0));
        char *t = lgs(E(q), "sectiontitle");
        if (sec > 0 && sec != prev) titles[nsec++] = xstrdup(t);
        prev = sec;
        free(t);
        all[i] = (jint) nos[i];
        secof[i] = sec > 0 ? nsec - 1 : -1;
        jlong g = 0;
        for (int k = 0; k < m && !g; k++)
            if (lgi(L(v[k]), "sectionno", 0) == sec && lgi(L(v[k]), "type", -1) == type) g = v[k];
        if (!g) {
            if (m == cap) v = realloc(v, (cap *= 2) * sizeof(jlong));
            g = v[m++] = obj_new("MTOGeneralQuestion");
            char key[48];
            snprintf(key, sizeof key, "s%lldt%lld", (long long) sec, (long long) type);
            lss(L(g), "uniquekey", key);
            lsi(L(g), "type", type);
            lsi(L(g), "sectionno", sec);
            lsi(L(g), "section", sec > 0 ? nsec - 1 : -1);
            seed_scores(g, q);
        }
        int k;
        jint *gn = ints_of(L(g), "nos", &k);
        gn = realloc(gn, (k + 1) * sizeof(jint));
        gn[k++] = (jint) nos[i];
        lsb(L(g), "nos", gn, k * (int) sizeof(jint));
        lsi(L(g), "questionscount", k);
        free(gn);
    }
    lsb(L(h), "gqs", v, m * (int) sizeof(jlong));
    char *b = malloc(1), *q = b;
    int len = 0;
    for (int i = 0; i < nsec; i++) {
        b = realloc(b, len + strlen(titles[i]) + 2);
        q = stpcpy(b + len, titles[i]) + 1;
        len = (int) (q - b);
    }
    lsb(L(h), "sectiontitles", b, len);
    free(b);
    free_ss(titles, nsec);
    lsi(L(h), "sectionscount", nsec);
    lsb(L(seq), "nos", all, n * (int) sizeof(jint));
    lsi(L(seq), "questionscount", n);
    lss(L(seq), "uniquekey", "seq");
    lsd(L(seq), "eachscore", n ? lgd(E(exam_question(ex, nos[0])), "score", 1) : 1);
    lsi(L(h), "seqgq", seq);
    /* per section, a sequential general question of its questions */
    jlong *ss = malloc((nsec + 1) * sizeof(jlong));
    for (int s = 0; s < nsec; s++) {
        int k = 0;
        for (int i = 0; i < n; i++)
            if (secof[i] == s) all[k++] = (jint) nos[i];
        ss[s] = obj_new("MTOGeneralQuestion");
        char key[32];
        snprintf(key, sizeof key, "seq%d", s);
        lss(L(ss[s]), "uniquekey", key);
        lsi(L(ss[s]), "section", s);
        lsb(L(ss[s]), "nos", all, k * (int) sizeof(jint));
        lsi(L(ss[s]), "questionscount", k);
        lsd(L(ss[s]), "eachscore", k ? lgd(E(exam_question(ex, all[0])), "score", 1) : 1);
    }
    lsb(L(h), "sectionseqgqs", ss, nsec * (int) sizeof(jlong));
    free(ss);
    free(secof);
    free(all);
    free(nos);
    free(v);
    ret_i(c, h);
}

/* the stored question behind entry no of a general question of container h: an exam's question,
 * or a bank sub-question (entry no indexes the container's "udbpairs" of question id and no) */
static jlong source_question(jlong h, const char *exam, jint no)
{
    if (!lgi(L(h), "fromudb", 0)) return exam_question(exam, no);
    int len;
    jlong *p = lgb(L(h), "udbpairs", &len), q = 0;
    if (p && (no + 1) * 2 * (int) sizeof(jlong) <= len)
        q = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                    " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'udbqi'", "ii", p[no * 2], p[no * 2 + 1]);
    free(p);
    return q;
}

/* whether question no of exam passes the container's filter */
static int passes(jlong h, const char *exam, jlong no)
{
    jlong q = source_question(h, exam, (jint) no);
    if (lgi(L(h), "fromudb", 0))
        q = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'qid' AND p.v = ? WHERE e.kind = 'udbq'",
                 "i", lgi(E(q), "qid", 0));
    if (lgi(L(h), "filtermastered", 0) && lgi(E(q), "mastered", 0)) return 0;
    int special = 0, hit = 0;
    static const char *const f[] = {"filterwronged", "wronged", "filterfavorited", "favorite", "filternoted", "noted"};
    for (int i = 0; i < 6; i += 2)
        if (lgi(L(h), f[i], 0)) { special = 1; hit |= lgi(E(q), f[i + 1], 0) != 0; }
    return !special || hit;
}

static void filter_gq(jlong h, jlong g, int clear)
{
    char *exam = lgs(L(h), "examid");
    int n, k = 0;
    jint *v = ints_of(L(g), "nos", &n);
    for (int i = 0; i < n; i++)
        if (clear || passes(h, exam, v[i])) v[k++] = v[i];
    lsb(L(g), "fnos", v, k * (int) sizeof(jint));
    lsi(L(g), "filteredquestionscount", k);
    if (lgi(L(g), "randomcount", 0) > k) lsi(L(g), "randomcount", k);
    free(v);
    free(exam);
}

static void c_filter(ctx_t *c)
{
    int n, clear = !strcmp(c->m->name, "clearFilter");
    jlong *v = gqs(c->h, &n);
    for (int i = 0; i < n; i++) filter_gq(c->h, v[i], clear);
    if (lhas(L(c->h), "seqgq")) filter_gq(c->h, lgi(L(c->h), "seqgq", 0), clear);
    jlong *ss = seq_gqs(c->h, &n);
    for (int i = 1; i < n; i++) filter_gq(c->h, ss[i], clear);
    free(ss);
    free(v);
}

/* sums over the general questions of section s (-2: all): what 0 total, 1 filtered, 2 drawn, 3 drawn score */
static double c_sum(jlong h, int s, int what)
{
    int n;
    double t = 0;
    jlong *v = gqs(h, &n);
    for (int i = 0; i < n; i++) {
        if (s != -2 && lgi(L(v[i]), "section", -1) != s) continue;
        jlong r = lgi(L(v[i]), "randomcount", 0);
        t += what == 0 ? lgi(L(v[i]), "questionscount", 0) : what == 1 ? lgi(L(v[i]), "filteredquestionscount", 0)
           : what == 2 ? r : r * lgd(L(v[i]), "eachscore", 0);
    }
    free(v);
    return t;
}

static void c_count(ctx_t *c) { ret_i(c, (jlong) c_sum(c->h, -2, 0)); }
static void c_filtered(ctx_t *c) { ret_i(c, (jlong) c_sum(c->h, c->n ? (int) I(c, 0) : -2, 1)); }
static void c_drawn(ctx_t *c) { ret_i(c, (jlong) c_sum(c->h, c->n ? (int) I(c, 0) : -2, 2)); }
static void c_drawn_score(ctx_t *c) { ret_d(c, c_sum(c->h, c->n ? (int) I(c, 0) : -2, 3)); }

/* how many of its filtered questions a sequential general question takes: places from to to */
static int seq_count(jlong g)
{
    jlong from = lgi(L(g), "seqfrom", 0), to = lgi(L(g), "seqto", 0);
    return to >= from && from > 0 ? (int) (to - from + 1) : 0;
}

static void c_seq_count(ctx_t *c)
{
    int n, k = 0;
    jlong *ss = seq_gqs(c->h, &n);
    for (int i = 0; i < n; i++) k += seq_count(ss[i]);
    free(ss);
    ret_i(c, k);
}

static void c_section_seq_count(ctx_t *c)
{
    int n;
    jlong *ss = seq_gqs(c->h, &n);
    ret_i(c, I(c, 0) >= 0 && I(c, 0) + 1 < n ? seq_count(ss[I(c, 0) + 1]) : 0);
    free(ss);
}

static void c_section_seq_gq(ctx_t *c)
{
    int n;
    jlong *ss = seq_gqs(c->h, &n);
    ret_i(c, I(c, 0) >= 0 && I(c, 0) + 1 < n ? ss[I(c, 0) + 1] : 0);
    free(ss);
}

static void c_gq_count(ctx_t *c)
{
    int n;
    free(gqs(c->h, &n));
    ret_i(c, n);
}

/* the i-th general question of section s (-2: of all) */
static jlong gq_at(jlong h, int s, int i)
{
    int n;
    jlong *v = gqs(h, &n), r = 0;
    for (int k = 0; k < n && !r; k++)
        if ((s == -2 || lgi(L(v[k]), "section", -1) == s) && i-- == 0) r = v[k];
    free(v);
    return r;
}

static void c_gq(ctx_t *c) { ret_i(c, gq_at(c->h, -2, (int) I(c, 0))); }
static void c_section_gq(ctx_t *c) { ret_i(c, gq_at(c->h, (int) I(c, 0), (int) I(c, 1))); }

static void c_section_gq_count(ctx_t *c)
{
    int n, k = 0;
    jlong *v = gqs(c->h, &n);
    for (int i = 0; i < n; i++) k += lgi(L(v[i]), "section", -1) == I(c, 0);
    free(v);
    ret_i(c, k);
}

static void c_gq_by_key(ctx_t *c)
{
    int n;
    jlong *v = gqs(c->h, &n), r = 0;
    for (int i = 0; i < n && !r; i++) {
        char *k = lgs(L(v[i]), "uniquekey");
        if (!strcmp(k, S(c, 0))) r = v[i];
        free(k);
    }
    free(v);
    ret_i(c, r);
}

static void c_seq_gq(ctx_t *c) { ret_i(c, lgi(L(c->h), "seqgq", 0)); }

/* selectAllQuestions/unselectAllQuestions[InSection(s)]: every filtered question drawn, or none */
static void c_select(ctx_t *c)
{
    int n, all = !strncmp(c->m->name, "select", 6);
    jlong *v = gqs(c->h, &n);
    for (int i = 0; i < n; i++)
        if (!c->n || lgi(L(v[i]), "section", -1) == I(c, 0))
            lsi(L(v[i]), "randomcount", all ? lgi(L(v[i]), "filteredquestionscount", 0) : 0);
    free(v);
}

static void c_all_each_score(ctx_t *c)
{
    int n;
    jlong *v = gqs(c->h, &n);
    for (int i = 0; i < n; i++) {
        lsd(L(v[i]), "eachscore", F(c, 0));
        lsd(L(v[i]), "eachpartscore", F(c, 1));
    }
    free(v);
}

static void g_all_each_score(ctx_t *c)
{
    lsd(L(c->h), "eachscore", F(c, 0));
    lsd(L(c->h), "eachpartscore", F(c, 1));
}

static void g_drawn_score(ctx_t *c) { ret_d(c, lgi(L(c->h), "randomcount", 0) * lgd(L(c->h), "eachscore", 0)); }

static void c_section_titles(ctx_t *c)
{
    int len, n = 0;
    char *b = lgb(L(c->h), "sectiontitles", &len);
    for (int i = 0; i < len; i++) n += b[i] == 0;
    char **v = malloc((n + 1) * sizeof(char *)), *q = b;
    for (int i = 0; i < n; i++) { v[i] = q; q += strlen(q) + 1; }
    ret_sa(c, v, n);
    free(v);
    free(b);
}

/* the container's general questions, then its sequential ones */
static jlong *setting_gqs(jlong h, int *n)
{
    int m;
    jlong *v = gqs(h, n), *s = seq_gqs(h, &m);
    v = realloc(v, (*n + m) * sizeof(jlong));
    for (int i = 0; i < m; i++) if (s[i]) v[(*n)++] = s[i];
    free(s);
    return v;
}

/* exportSetting: the filter and, per general question (the sequential ones too),
 * key:drawn:score:part score:in-order from:to */
static void c_export(ctx_t *c)
{
    int n;
    size_t cap = 256, len;
    char *s = malloc(cap);
    len = snprintf(s, cap, "%lld,%lld,%lld,%lld;", (long long) lgi(L(c->h), "filtermastered", 0),
                   (long long) lgi(L(c->h), "filterwronged", 0), (long long) lgi(L(c->h), "filterfavorited", 0),
                   (long long) lgi(L(c->h), "filternoted", 0));
    jlong *v = setting_gqs(c->h, &n);
    for (int i = 0; i < n; i++) {
        char *k = lgs(L(v[i]), "uniquekey"), one[160];
        int w = snprintf(one, sizeof one, "%s:%lld:%g:%g:%lld:%lld;", k, (long long) lgi(L(v[i]), "randomcount", 0),
                         lgd(L(v[i]), "eachscore", 0), lgd(L(v[i]), "eachpartscore", 0),
                         (long long) lgi(L(v[i]), "seqfrom", 0), (long long) lgi(L(v[i]), "seqto", 0));
        if (len + w + 1 > cap) s = realloc(s, cap = (len + w + 1) * 2);
        memcpy(s + len, one, w + 1);
        len += w;
        free(k);
    }
    free(v);
    ret_s(c, s);
    free(s);
}

static void c_import(ctx_t *c)
{
    char *s = xstrdup(S(c, 0)), *save = NULL;
    char *t = strtok_r(s, ";", &save);
    long long f[4] = {0, 0, 0, 0};
    if (t && sscanf(t, "%lld,%lld,%lld,%lld", &f[0], &f[1], &f[2], &f[3]) == 4) {
        lsi(L(c->h), "filtermastered", f[0]);
        lsi(L(c->h), "filterwronged", f[1]);
        lsi(L(c->h), "filterfavorited", f[2]);
        lsi(L(c->h), "filternoted", f[3]);
        c_filter(c);
        while ((t = strtok_r(NULL, ";", &save))) {
            char key[48];
            long long r, from = 0, to = 0;
            double each, part;
            if (sscanf(t, "%47[^:]:%lld:%lf:%lf:%lld:%lld", key, &r, &each, &part, &from, &to) < 4) continue;
            int n;
            jlong *v = setting_gqs(c->h, &n);
            for (int i = 0; i < n; i++) {
                char *k = lgs(L(v[i]), "uniquekey");
                if (!strcmp(k, key)) {
                    jlong fc = lgi(L(v[i]), "filteredquestionscount", 0);
                    lsi(L(v[i]), "randomcount", r < fc ? r : fc);
                    lsd(L(v[i]), "eachscore", each);
                    lsd(L(v[i]), "eachpartscore", part);
                    lsi(L(v[i]), "seqfrom", from);
                    lsi(L(v[i]), "seqto", to);
                }
                free(k);
            }
            free(v);
        }
    }
    free(s);
}

/* the drawn question numbers of general question g, in exam order (random: a random pick) */
static int draw(jlong g, jint *out)
{
    int n;
    jint *v = ints_of(L(g), "fnos", &n);
    int r = (int) lgi(L(g), "randomcount", 0);
    if (r > n) r = n;
    for (int i = 0; i < r; i++) {
        int j = i + (int) (sqli(0, "SELECT abs(random())", "") % (n - i));
        jint x = v[i]; v[i] = v[j]; v[j] = x;
    }
    for (int i = 1; i < r; i++)
        for (int j = i; j > 0 && v[j - 1] > v[j]; j--) { jint x = v[j]; v[j] = v[j - 1]; v[j - 1] = x; }
    memcpy(out, v, r * sizeof(jint));
    free(v);
    return r;
}

static void c_gen_random(ctx_t *c)
{
    int n, k = 0;
    jlong *v = gqs(c->h, &n);
    jint *out = malloc(((int) c_sum(c->h, -2, 2) + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) k += draw(v[i], out + k);
    ret_ia(c, out, k);
    free(out);
    free(v);
}

/* the filtered questions at places from to to of the sequential general questions, the whole
 * exam's and then each section's */
static void c_gen_seq(ctx_t *c)
{
    int ng, k = 0;
    jlong *ss = seq_gqs(c->h, &ng);
    jint *out = malloc(sizeof(jint));
    for (int s = 0; s < ng; s++) {
        jlong from = lgi(L(ss[s]), "seqfrom", 0), to = lgi(L(ss[s]), "seqto", 0);
        int n;
        jint *v = ints_of(L(ss[s]), "fnos", &n);
        out = realloc(out, (k + n + 1) * sizeof(jint));
        for (int i = 0; i < n; i++)
            if (i + 1 >= from && i + 1 <= to) out[k++] = v[i];
        free(v);
    }
    ret_ia(c, out, k);
    free(out);
    free(ss);
}

/* a custom test drawn from the containers: a new exam titled title whose description, duration,
 * pass score, random order and mode are the arguments from a on; 0 and the exam id written to
 * id, or -1 with the error set */
static int gen_test(ctx_t *c, jlong *cs, int nc, const char *title, int a, char *id, int cap)
{
    double total = 0;
    for (int i = 0; i < nc; i++) total += c_sum(cs[i], -2, 2);
    if (!*title) { fail(c, 24, "Please enter the exam title.", "请输入试卷标题。"); return -1; }
    if (total < 1) { fail(c, 26, "Please choose questions.", "请选择题目。"); return -1; }
    jlong e = new_exam();
    char *eid = lgs(E(e), "id");
    snprintf(id, cap, "%s", eid);
    free(eid);
    lsi(E(e), "customtest", 1);
    lss(E(e), "title", title);
    lss(E(e), "desc", S(c, a));
    lsi(E(e), "duration", I(c, a + 1));
    lsi(E(e), "passscore", I(c, a + 2));
    lsi(E(e), "randomquestions", I(c, a + 3) != 0);
    lsi(E(e), "answermode", I(c, a + 4));
    lsi(E(e), "hasscore", 1);
    int no = 0;
    double score = 0;
    for (int i = 0; i < nc; i++) {
        char *src = lgs(L(cs[i]), "examid");
        int n, chosen = 0;
        jlong *v = gqs(cs[i], &n);
        for (int k = 0; k < n; k++) {
            jint *nos = malloc((lgi(L(v[k]), "randomcount", 0) + 1) * sizeof(jint));
            int r = draw(v[k], nos);
            for (int j = 0; j < r; j++) {
                jlong q = ent_new("question");
                lcopy(E(source_question(cs[i], src, nos[j])), E(q));
                static const char *const drop_keys[] = {"qid", "wronged", "favorite", "mastered", "noted", "note", "notehl", "notebody", NULL};
                for (int f = 0; drop_keys[f]; f++) ldel(E(q), drop_keys[f]);
                lss(E(q), "examid", id);
                if (*src) { lss(E(q), "originexamid", src); lsi(E(q), "originno", nos[j]); }
                lsi(E(q), "no", no++);
                lsi(E(q), "sectionno", 0);
                lsd(E(q), "score", lgd(L(v[k]), "eachscore", 0));
                score += lgd(L(v[k]), "eachscore", 0);
            }
            chosen += r;
            free(nos);
        }
        free(v);
        jlong o = ent_new("ctorigin"), se = exam(src);
        lss(E(o), "ctexamid", id);
        lss(E(o), "examid", src);
        static const char *const keys[] = {"title", "serverid", "version", "author", NULL};
        for (int k = 0; keys[k]; k++) {
            char *x = lgs(E(se), keys[k]);
            lss(E(o), keys[k], x);
            free(x);
        }
        lsi(E(o), "chosencount", chosen);
        lsi(E(o), "questionscount", se ? lgi(E(se), "questionscount", 0) : (jlong) c_sum(cs[i], -2, 0));
        lsi(E(o), "order", i);
        free(src);
    }
    lsi(E(e), "questionscount", no);
    lsi(E(e), "maximumscore", (jlong) (score + 0.5));
    lsi(E(e), "modifiedseconds", now_s());
    return 0;
}

/* localGenCustomTest(containers, title, description, duration, pass score, random order, mode, out exam id),
 * localGenCustomTestFromUDB(container, ...the same...) */
static void m_gen_custom_test(ctx_t *c)
{
    err_clear(c->h);
    int nc = 1;
    jlong one = I(c, 0), *cs = c->at[0] == 'A' ? JA(c, 0, &nc) : &one;
    char id[32];
    if (gen_test(c, cs, nc, S(c, 1), 2, id, sizeof id) == 0) {
        out_s(c, 7, id);
        ret_i(c, 0);
    }
    if (cs != &one) free(cs);
}

/* localGenCustomTestAB(containers, title A, title B, description, duration, pass score, random order, mode,
 * out exam id A, out exam id B), and FromUDB with one container: two tests drawn apart */
static void m_gen_custom_test_ab(ctx_t *c)
{
    err_clear(c->h);
    int nc = 1;
    jlong one = I(c, 0), *cs = c->at[0] == 'A' ? JA(c, 0, &nc) : &one;
    char a[32], b[32];
    if (gen_test(c, cs, nc, S(c, 1), 3, a, sizeof a) == 0 && gen_test(c, cs, nc, S(c, 2), 3, b, sizeof b) == 0) {
        lsi(E(exam(a)), "volumnno", 1);
        lsi(E(exam(b)), "volumnno", 2);
        out_s(c, 8, a);
        out_s(c, 9, b);
        ret_i(c, 0);
    }
    if (cs != &one) free(cs);
}

/* localGetUDBGeneralQuestionContainerHandle(question ids filter): the filtered bank questions'
 * sub-questions grouped by type */
static void m_udb_container(ctx_t *c)
{
    int n, np = 0, m = 0, cap = 16;
    jlong *ids = lgb(L(I(c, 0)), "fqids", &n);
    n = ids ? n / (int) sizeof(jlong) : 0;
    jlong h = obj_new("MTOExamGeneralQuestionContainer"), *v = malloc(cap * sizeof(jlong));
    lsi(L(h), "fromudb", 1);
    jlong *pairs = malloc(2 * sizeof(jlong));
    for (int i = 0; i < n; i++) {
        int k;
        jlong *subs = sqlis(&k, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'qid' AND a.v = ?"
                                " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'udbqi' ORDER BY b.v", "i", ids[i]);
        for (int s2 = 0; s2 < k; s2++) {
            pairs = realloc(pairs, (np + 1) * 2 * sizeof(jlong));
            pairs[np * 2] = ids[i];
            pairs[np * 2 + 1] = lgi(E(subs[s2]), "no", 0);
            jlong type = general_type(lgi(E(subs[s2]), "questiontype", 0)), g = 0;
            for (int x = 0; x < m && !g; x++) if (lgi(L(v[x]), "type", -1) == type) g = v[x];
            if (!g) {
                if (m == cap) v = realloc(v, (cap *= 2) * sizeof(jlong));
                g = v[m++] = obj_new("MTOGeneralQuestion");
                char key[32];
                snprintf(key, sizeof key, "t%lld", (long long) type);
                lss(L(g), "uniquekey", key);
                lsi(L(g), "type", type);
                lsi(L(g), "section", -1);
                lsd(L(g), "eachscore", 1);
                lsd(L(g), "eachpartscore", 0.5);
            }
            int gn;
            jint *nos = ints_of(L(g), "nos", &gn);
            nos = realloc(nos, (gn + 1) * sizeof(jint));
            nos[gn++] = np++;
            lsb(L(g), "nos", nos, gn * (int) sizeof(jint));
            lsb(L(g), "fnos", nos, gn * (int) sizeof(jint));
            lsi(L(g), "questionscount", gn);
            lsi(L(g), "filteredquestionscount", gn);
            free(nos);
        }
        free(subs);
    }
    lsb(L(h), "udbpairs", pairs, np * 2 * (int) sizeof(jlong));
    lsb(L(h), "gqs", v, m * (int) sizeof(jlong));
    lsi(L(h), "sectionscount", 0);
    free(pairs);
    free(v);
    free(ids);
    ret_i(c, h);
}

/* genRandomChosenUDBQuestionNoHandles: the drawn bank sub-questions as MTOUDBQuestionNo */
static void c_gen_random_udb(ctx_t *c)
{
    int n, k = 0, len;
    jlong *v = gqs(c->h, &n), *p = lgb(L(c->h), "udbpairs", &len);
    jint *nos = malloc(((int) c_sum(c->h, -2, 2) + 1) * sizeof(jint));
    for (int i = 0; i < n; i++) k += draw(v[i], nos + k);
    jlong *out = malloc((k + 1) * sizeof(jlong));
    for (int i = 0; i < k; i++) {
        out[i] = obj_new("MTOUDBQuestionNo");
        lsi(L(out[i]), "questionid", p ? p[nos[i] * 2] : 0);
        lsi(L(out[i]), "questionno", p ? p[nos[i] * 2 + 1] : 0);
    }
    ret_ja(c, out, k);
    free(out);
    free(nos);
    free(p);
    free(v);
}

/* a custom test's view of its exam e */
static jlong custom_test(jlong e)
{
    jlong h = obj_new("MTOCustomTest");
    char *id = lgs(E(e), "id");
    lss(L(h), "examid", id);
    lsi(L(h), "examhandle", obj_ent("MTOExam", e));
    static const char *const keys[] = {"passscore", "answermode", "randomquestions", "volumnno", NULL};
    for (int i = 0; keys[i]; i++) lsi(L(h), keys[i], lgi(E(e), keys[i], 0));
    lsi(L(h), "answerduration", lgi(E(e), "duration", 0));
    /* the latest handed-in answer of the test */
    char *sc = sqls("SELECT s.v FROM disk.ent a JOIN disk.prop x ON x.o = a.id AND x.k = 'examid' AND x.v = ?"
                    " JOIN disk.prop d ON d.o = a.id AND d.k = 'handedin' AND d.v <> 0"
                    " LEFT JOIN disk.prop s ON s.o = a.id AND s.k = 'score' WHERE a.kind = 'examanswer' ORDER BY a.id DESC", "s", id);
    lsi(L(h), "answerstatus", sc != NULL);
    lsd(L(h), "answerscore", sc ? atof(sc) : 0);
    free(sc);
    int n;
    jlong *o = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'ctexamid' AND p.v = ?"
                         " LEFT JOIN disk.prop r ON r.o = e.id AND r.k = 'order' WHERE e.kind = 'ctorigin' ORDER BY r.v", "s", id);
    for (int i = 0; i < n; i++) {
        jlong x = obj_new("MTOCustomTestOrigin");
        lcopy(E(o[i]), L(x));
        o[i] = x;
    }
    lsb(L(h), "originhandles", o, n * (int) sizeof(jlong));
    free(o);
    free(id);
    return h;
}

/* localGetCustomTestHandles(offset, limit, order: 0/1 title up/down, 2/3 time up/down) */
static void m_custom_tests(ctx_t *c)
{
    static const char *const q[] = {
        "SELECT e.id FROM disk.ent e JOIN disk.prop c ON c.o = e.id AND c.k = 'customtest' LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'title'"
        " WHERE e.kind = 'exam' ORDER BY t.v COLLATE NOCASE, e.id LIMIT ? OFFSET ?",
        "SELECT e.id FROM disk.ent e JOIN disk.prop c ON c.o = e.id AND c.k = 'customtest' LEFT JOIN disk.prop t ON t.o = e.id AND t.k = 'title'"
        " WHERE e.kind = 'exam' ORDER BY t.v COLLATE NOCASE DESC, e.id DESC LIMIT ? OFFSET ?",
        "SELECT e.id FROM disk.ent e JOIN disk.prop c ON c.o = e.id AND c.k = 'customtest' WHERE e.kind = 'exam' ORDER BY e.id LIMIT ? OFFSET ?",
        "SELECT e.id FROM disk.ent e JOIN disk.prop c ON c.o = e.id AND c.k = 'customtest' WHERE e.kind = 'exam' ORDER BY e.id DESC LIMIT ? OFFSET ?"};
    int n, ob = (int) I(c, 2);
    jlong *v = sqlis(&n, q[ob >= 0 && ob < 4 ? ob : 3], "ii", I(c, 1) > 0 ? I(c, 1) : -1, I(c, 0));
    for (int i = 0; i < n; i++) v[i] = custom_test(v[i]);
    ret_ja(c, v, n);
    free(v);
}

static void m_custom_test(ctx_t *c)
{
    jlong e = exam(S(c, 0));
    ret_i(c, e && lgi(E(e), "customtest", 0) ? custom_test(e) : 0);
}

static void m_refresh_origins(ctx_t *c) { ret_i(c, 0); }

/* question no of custom test `test`, 0 when there is none or it was drawn from no exam (gen_test
 * keeps the exam and question it was drawn from as originexamid and originno) */
static jlong drawn_question(const char *test, jlong no)
{
    jlong e = exam(test), q = e && lgi(E(e), "customtest", 0) ? exam_question(test, no) : 0;
    char *ex = q ? lgs(E(q), "originexamid") : NULL;
    if (ex && !*ex) q = 0;
    free(ex);
    return q;
}

/* localGetCustomTestOriginQuestionNo(test id, question no, out exam id, out question no): 1 when
 * the exam the question was drawn from is still stored */
static void m_origin_question_no(ctx_t *c)
{
    jlong q = drawn_question(S(c, 0), I(c, 1));
    char *ex = q ? lgs(E(q), "originexamid") : xstrdup("");
    int found = *ex && exam(ex);
    if (found) {
        out_s(c, 2, ex);
        out_i(c, 3, lgi(E(q), "originno", 0));
    }
    free(ex);
    ret_i(c, found);
}

/* localGetCustomTestOriginQuestionDetail(test id, question no, out exam id, out exam title, out exam
 * version, out section no, out question text, out question no): the origin of the question with
 * the title and version the test keeps for it; 1 found */
static void m_origin_question_detail(ctx_t *c)
{
    jlong q = drawn_question(S(c, 0), I(c, 1));
    char *ex = q ? lgs(E(q), "originexamid") : xstrdup("");
    jlong o = *ex ? sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'ctexamid' AND a.v = ?"
                            " JOIN disk.prop b ON b.o = e.id AND b.k = 'examid' AND b.v = ? WHERE e.kind = 'ctorigin'",
                         "ss", S(c, 0), ex) : 0;
    if (o) {
        jlong no = lgi(E(q), "originno", 0), src = exam_question(ex, no);
        char *t = lgs(E(o), "title"), *v = lgs(E(o), "version"), *d = desc_text(src ? src : q);
        out_s(c, 2, ex);
        out_s(c, 3, t);
        out_s(c, 4, v);
        out_i(c, 5, src ? lgi(E(src), "sectionno", 0) : 0);
        out_s(c, 6, d);
        out_i(c, 7, no);
        free(t);
        free(v);
        free(d);
    }
    free(ex);
    ret_i(c, o != 0);
}

/* ---- exams made for a homework: the chosen questions of an exam, then their scores ----
 * localGenRandomExamWithNoes makes an exam of the chosen questions; localGetQuestionScores
 * reads one MTOQuestionScore per question of an exam into the manager (selected, with the
 * question's score shared over its answers: the blanks of a fill-in or the pairs of a matching
 * question, else one), which the caller may change and write back to the question
 * (localUpdateQuestionScoreHandle); localGenExamByScores makes an exam of the selected questions
 * with those scores. The exams made are in no folder. */

static jlong new_exam_of(jlong src)
{
    jlong e = new_exam();
    static const char *const keys[] = {"title", "desc", "duration", "optionnotype", "hasscore", "hassection", "passscore", NULL};
    for (int i = 0; keys[i]; i++) {
        if (!lhas(E(src), keys[i])) continue;
        if (i < 2) { char *v = lgs(E(src), keys[i]); lss(E(e), keys[i], v); free(v); }
        else lsi(E(e), keys[i], lgi(E(src), keys[i], 0));
    }
    return e;
}

/* question q copied into exam e as its question no; copies of the sections it lies in go along */
static jlong copy_question(jlong q, jlong e, int no)
{
    char *id = lgs(E(e), "id"), *from = lgs(E(q), "examid");
    jlong n = ent_new("question"), sno = lgi(E(q), "sectionno", 0);
    lcopy(E(q), E(n));
    static const char *const drop_keys[] = {"qid", "wronged", "favorite", "mastered", "noted", "note", "notehl", "notebody", NULL};
    for (int f = 0; drop_keys[f]; f++) ldel(E(n), drop_keys[f]);
    lss(E(n), "examid", id);
    lsi(E(n), "no", no);
    const char *sec = "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                      " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' AND b.v = ? WHERE e.kind = 'section'";
    jlong s = sno ? sqli(0, sec, "si", from, sno) : 0;
    if (s && !sqli(0, sec, "si", id, sno)) {
        jlong t = ent_new("section");
        lcopy(E(s), E(t));
        lss(E(t), "examid", id);
    }
    free(id);
    free(from);
    return n;
}

static void exam_made(jlong e, int questions, double score)
{
    lsi(E(e), "questionscount", questions);
    lsi(E(e), "maximumscore", (jlong) (score + 0.5));
    lsi(E(e), "modifiedseconds", now_s());
}

/* localGenRandomExamWithNoes(exam id, question numbers from 0, out exam id) */
static void m_gen_with_noes(ctx_t *c)
{
    err_clear(c->h);
    jlong src = exam(S(c, 0));
    int n, k = 0;
    jint *nos = IA(c, 1, &n);
    double score = 0;
    jlong e = src ? new_exam_of(src) : 0;
    for (int i = 0; e && i < n; i++) {
        jlong q = exam_question(S(c, 0), nos[i]);
        if (!q) continue;
        copy_question(q, e, k++);
        score += lgd(E(q), "score", 0);
    }
    free(nos);
    if (!e || !k) {
        if (e) drop_exam(e);
        fail(c, 26, "Please choose questions.", "请选择题目。");
        return;
    }
    exam_made(e, k, score);
    char *id = lgs(E(e), "id");
    out_s(c, 2, id);
    free(id);
    ret_i(c, 0);
}

static int answers_of(jlong q)
{
    int len, k = 0;
    char *b = lgb(E(q), "ans.fill", &len);
    if (!b) b = lgb(E(q), "ans.match", &len);
    for (int i = 0; b && i < len; i++) k += b[i] == 0;
    free(b);
    return k > 0 ? k : 1;
}

/* question q's score object: its answers' scores as last updated, else its score shared out */
static jlong score_obj(jlong q)
{
    jlong h = obj_new("MTOQuestionScore");
    double score = lgd(E(q), "score", 0);
    int answers = answers_of(q);
    lsi(L(h), "no", lgi(E(q), "no", 0));
    lsi(L(h), "sectionno", lgi(E(q), "sectionno", 0));
    lsi(L(h), "selected", lgi(E(q), "scoreselected", 1));
    lsi(L(h), "answerscount", answers);
    for (int a = 0; a < answers; a++) {
        char k[32];
        snprintf(k, sizeof k, "answerscore.%d", a);
        lsd(L(h), k, lhas(E(q), k) ? lgd(E(q), k, 0) : score / answers);
    }
    lsd(L(h), "totalscore", score);
    return h;
}

/* localGetQuestionScoreHandle(exam id, question no, out score): 0 when the question exists */
static void m_question_score(ctx_t *c)
{
    jlong q = exam_question(S(c, 0), I(c, 1));
    if (q) out_i(c, 2, score_obj(q));
    ret_i(c, q ? 0 : -1);
}

/* localUpdateQuestionScoreHandle(exam id, score): the question takes the score object's scores
 * and whether it is selected */
static void m_update_question_score(ctx_t *c)
{
    jlong h = I(c, 1), q = exam_question(S(c, 0), lgi(L(h), "no", -1));
    if (!q) { ret_i(c, -1); return; }
    char k[32];
    for (int a = 0; a < lgi(L(h), "answerscount", 1); a++) {
        snprintf(k, sizeof k, "answerscore.%d", a);
        lsd(E(q), k, lgd(L(h), k, 0));
    }
    lsd(E(q), "score", lgd(L(h), "totalscore", 0));
    lsi(E(q), "scoreselected", lgi(L(h), "selected", 1));
    ret_i(c, 0);
}

/* localGetQuestionScores(exam id, out total score) */
static void m_question_scores(ctx_t *c)
{
    err_clear(c->h);
    const char *ex = S(c, 0);
    if (!exam(ex)) { fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
    int n;
    jlong *q = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                         " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question' ORDER BY b.v", "s", ex);
    double total = 0;
    for (int i = 0; i < n; i++) {
        q[i] = score_obj(q[i]);
        total += lgd(L(q[i]), "totalscore", 0);
    }
    lsb(L(c->h), "questionscores", q, n * (int) sizeof(jlong));
    free(q);
    out_d(c, 1, total);
    ret_i(c, 0);
}

static void m_question_score_handles(ctx_t *c)
{
    int len;
    jlong *v = lgb(L(c->h), "questionscores", &len);
    ret_ja(c, v, v ? len / (int) sizeof(jlong) : 0);
    free(v);
}

/* localGetQuestionSectionScores(): per section of the scores read, the sum of its questions' */
static void m_section_scores(ctx_t *c)
{
    int len, n, k = 0;
    jlong *v = lgb(L(c->h), "questionscores", &len);
    n = v ? len / (int) sizeof(jlong) : 0;
    jint *sec = malloc((n + 1) * sizeof(jint));
    float *sum = calloc(n + 1, sizeof(float));
    for (int i = 0; i < n; i++) {
        jint s = (jint) lgi(L(v[i]), "sectionno", 0);
        if (!s) continue;
        if (!k || sec[k - 1] != s) sec[k++] = s;
        sum[k - 1] += (float) lgd(L(v[i]), "totalscore", 0);
    }
    jfloatArray a = (*c->e)->NewFloatArray(c->e, k);
    (*c->e)->SetFloatArrayRegion(c->e, a, 0, k, sum);
    c->r.o = a;
    free(sec);
    free(sum);
    free(v);
}

static void qs_score(ctx_t *c)
{
    char k[32];
    snprintf(k, sizeof k, "answerscore.%d", (int) I(c, 0));
    ret_d(c, lgd(L(c->h), k, 0));
}

/* setSocre(answer no, score): the question's total follows its answers' */
static void qs_set_score(ctx_t *c)
{
    char k[32];
    snprintf(k, sizeof k, "answerscore.%d", (int) I(c, 0));
    double total = lgd(L(c->h), "totalscore", 0) - lgd(L(c->h), k, 0) + F(c, 1);
    lsd(L(c->h), k, F(c, 1));
    lsd(L(c->h), "totalscore", total);
}

/* localGenExamByScores(exam id, question scores, out exam id) */
static void m_gen_by_scores(ctx_t *c)
{
    err_clear(c->h);
    jlong src = exam(S(c, 0));
    int n, k = 0;
    jlong *v = JA(c, 1, &n), e = src ? new_exam_of(src) : 0;
    double total = 0;
    for (int i = 0; e && i < n; i++) {
        jlong q = exam_question(S(c, 0), lgi(L(v[i]), "no", -1));
        if (!q || !lgi(L(v[i]), "selected", 0)) continue;
        jlong m = copy_question(q, e, k++);
        lsd(E(m), "score", lgd(L(v[i]), "totalscore", 0));
        total += lgd(L(v[i]), "totalscore", 0);
    }
    free(v);
    if (!e || !k) {
        if (e) drop_exam(e);
        fail(c, 26, "Please choose questions.", "请选择题目。");
        return;
    }
    lsi(E(e), "hasscore", 1);
    exam_made(e, k, total);
    char *id = lgs(E(e), "id");
    out_s(c, 2, id);
    free(id);
    ret_i(c, 0);
}

/* localBatchUpdateQuestionScore(container, ...): the questions of each general question take its
 * score, part score and subjective flags, their answers sharing the score anew; the exam's full
 * score follows */
static void m_batch_update_score(ctx_t *c)
{
    err_clear(c->h);
    jlong h = I(c, 0);
    char *ex = lgs(L(h), "examid");
    jlong e = exam(ex);
    if (!e) { free(ex); fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
    static const char *const flags[] = {"subjectiveallowanswer", "subjectiveallowuploadimage", "subjectiveallowuploadaudio", NULL};
    int n;
    jlong *v = gqs(h, &n);
    for (int i = 0; i < n; i++) {
        int k;
        jint *nos = ints_of(L(v[i]), "nos", &k);
        for (int j = 0; j < k; j++) {
            jlong q = exam_question(ex, nos[j]);
            if (!q) continue;
            lsd(E(q), "score", lgd(L(v[i]), "eachscore", 0));
            lsd(E(q), "partscore", lgd(L(v[i]), "eachpartscore", 0));
            sqlx("DELETE FROM disk.prop WHERE o = ? AND k GLOB 'answerscore.*'", "i", q);
            for (int f = 0; flags[f]; f++) lsi(E(q), flags[f], lgi(L(v[i]), flags[f], 0));
        }
        free(nos);
    }
    free(v);
    char *sum = sqls("SELECT coalesce(sum(s.v), 0) FROM disk.ent q JOIN disk.prop a ON a.o = q.id AND a.k = 'examid' AND a.v = ?"
                     " JOIN disk.prop s ON s.o = q.id AND s.k = 'score' WHERE q.kind = 'question'", "s", ex);
    lsi(E(e), "maximumscore", (jlong) (atof(sum ? sum : "0") + 0.5));
    lsi(E(e), "modifiedseconds", now_s());
    free(sum);
    free(ex);
    ret_i(c, 0);
}

/* localGetQuestionNoHandle(exam id, question no): the question's MTOExamQuestionNo, 0 when there
 * is no such question */
static void m_question_no(ctx_t *c)
{
    if (!exam_question(S(c, 0), I(c, 1))) { ret_i(c, 0); return; }
    jlong h = obj_new("MTOExamQuestionNo");
    lss(L(h), "examid", S(c, 0));
    lsi(L(h), "questionno", I(c, 1));
    ret_i(c, h);
}

/* localGenMERandomExamInternal(exam ids, question numbers, out exam id): an exam of the questions
 * of several exams, entry i the question numbers[i] of exam ids[i], in that order and with their
 * scores; titled with the titles of its exams, in no folder */
static void m_gen_me_random(ctx_t *c)
{
    err_clear(c->h);
    int n, m;
    char **ids = SA(c, 0, &n);
    jint *nos = IA(c, 1, &m);
    jlong e = new_exam();
    char *id = lgs(E(e), "id"), *title = xstrdup("");
    int k = 0;
    double score = 0;
    for (int i = 0; i < n && i < m; i++) {
        jlong q = exam_question(ids[i], nos[i]);
        if (!q) continue;
        jlong t = ent_new("question");
        lcopy(E(q), E(t));
        static const char *const drop_keys[] = {"qid", "wronged", "favorite", "mastered", "noted", "note", "notehl", "notebody", NULL};
        for (int f = 0; drop_keys[f]; f++) ldel(E(t), drop_keys[f]);
        lss(E(t), "examid", id);
        lsi(E(t), "no", k++);
        lsi(E(t), "sectionno", 0);
        score += lgd(E(q), "score", 0);
        int seen = 0;
        for (int j = 0; j < i && !seen; j++) seen = !strcmp(ids[j], ids[i]);
        if (seen) continue;
        char *et = lgs(E(exam(ids[i])), "title"), *x = malloc(strlen(title) + strlen(et) + 4);
        sprintf(x, *title ? "%s + %s" : "%s%s", title, et);
        free(title);
        free(et);
        title = x;
    }
    free_ss(ids, n);
    free(nos);
    if (!k) {
        drop_exam(e);
        fail(c, 26, "Please choose questions.", "请选择题目。");
    } else {
        lss(E(e), "title", title);
        lsi(E(e), "hasscore", 1);
        exam_made(e, k, score);
        out_s(c, 2, id);
        ret_i(c, 0);
    }
    free(title);
    free(id);
}

/* deleteExamWrongQuestions/FavoriteQuestions/MasteredQuestions(exam id): the exam's list of
 * such questions emptied, the questions staying in the exam */
static void m_clear_flag(ctx_t *c)
{
    err_clear(c->h);
    if (!exam(S(c, 0))) { fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
    const char *flag = strstr(c->m->name, "Wrong") ? "wronged" : strstr(c->m->name, "Favorite") ? "favorite" : "mastered";
    sqlx("UPDATE disk.prop SET v = 0 WHERE k = ? AND o IN (SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id"
         " AND a.k = 'examid' AND a.v = ? WHERE e.kind = 'question')", "ss", flag, S(c, 0));
    ret_i(c, 0);
}

/* clearExamQuestionAnswers(exam id): the exam's answers and its questions' wrong marks and runs
 * of right answers dropped */
static void m_clear_answers(ctx_t *c)
{
    err_clear(c->h);
    if (!exam(S(c, 0))) { fail(c, 23, "The exam does not exist.", "试卷不存在。"); return; }
    int n;
    jlong *a = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop x ON x.o = e.id AND x.k = 'examid' AND x.v = ?"
                         " WHERE e.kind = 'examanswer'", "s", S(c, 0));
    for (int i = 0; i < n; i++) {
        int m;
        jlong *q = sqlis(&m, "SELECT e.id FROM disk.ent e JOIN disk.prop r ON r.o = e.id AND r.k = 'answerent' AND r.v = ?"
                             " WHERE e.kind = 'qanswer'", "i", a[i]);
        for (int k = 0; k < m; k++) drop(q[k]);
        free(q);
        drop(a[i]);
    }
    free(a);
    sqlx("DELETE FROM disk.prop WHERE k IN ('wronged', 'rightrun') AND o IN (SELECT e.id FROM disk.ent e JOIN disk.prop a"
         " ON a.o = e.id AND a.k = 'examid' AND a.v = ? WHERE e.kind = 'question')", "s", S(c, 0));
    ret_i(c, 0);
}

/* path removed, with all it holds when it is a folder; 0 when done */
static int remove_tree(const char *path)
{
    struct stat st;
    if (lstat(path, &st) != 0) return -1;
    DIR *d = S_ISDIR(st.st_mode) ? opendir(path) : NULL;
    struct dirent *f;
    while (d && (f = readdir(d))) {
        if (!strcmp(f->d_name, ".") || !strcmp(f->d_name, "..")) continue;
        char *sub = malloc(strlen(path) + strlen(f->d_name) + 2);
        sprintf(sub, "%s/%s", path, f->d_name);
        remove_tree(sub);
        free(sub);
    }
    if (d) closedir(d);
    return remove(path);
}

/* deleteFolder(path): the folder and all it holds removed */
static void m_delete_dir(ctx_t *c)
{
    ret_i(c, file_exists(S(c, 0)) && remove_tree(S(c, 0)) != 0 ? -1 : 0);
}

/* localGetExamAnswerTotal(answer id, out right, out wrong, out unanswered, out score): over the
 * answer's questions as last saved */
static void m_answer_total(ctx_t *c)
{
    jlong a = ent_by_id("examanswer", "id", S(c, 0));
    static const char *const q[] = {
        "SELECT count(*) FROM disk.ent e JOIN disk.prop r ON r.o = e.id AND r.k = 'answerent' AND r.v = ?"
        " JOIN disk.prop p ON p.o = e.id AND p.k = 'answerprogress' AND p.v = 1 WHERE e.kind = 'qanswer'",
        "SELECT count(*) FROM disk.ent e JOIN disk.prop r ON r.o = e.id AND r.k = 'answerent' AND r.v = ?"
        " JOIN disk.prop p ON p.o = e.id AND p.k = 'answerprogress' AND p.v = 2 WHERE e.kind = 'qanswer'",
        "SELECT count(*) FROM disk.ent e JOIN disk.prop r ON r.o = e.id AND r.k = 'answerent' AND r.v = ?"
        " LEFT JOIN disk.prop p ON p.o = e.id AND p.k = 'answerprogress' WHERE e.kind = 'qanswer' AND coalesce(p.v, 0) = 0"};
    for (int i = 0; i < 3; i++) out_i(c, 1 + i, sqli(0, q[i], "i", a));
    char *sum = sqls("SELECT coalesce(sum(s.v), 0) FROM disk.ent e JOIN disk.prop r ON r.o = e.id AND r.k = 'answerent' AND r.v = ?"
                     " JOIN disk.prop s ON s.o = e.id AND s.k = 'score' WHERE e.kind = 'qanswer'", "i", a);
    out_d(c, 4, atof(sum ? sum : "0"));
    free(sum);
    ret_i(c, a ? 0 : -1);
}

/* the stored height of the description pane of a question (exam, description id, orientation) */
static jlong desc_height(ctx_t *c, int make)
{
    char key[512];
    snprintf(key, sizeof key, "%s|%s|%lld", S(c, 0), S(c, 1), (long long) I(c, 2));
    jlong e = ent_by_id("descheight", "key", key);
    if (!e && make) {
        e = ent_new("descheight");
        lss(E(e), "key", key);
    }
    return e;
}

/* localSetPreferenceMainDescHeight(exam id, description id, orientation, height, other height) */
static void m_set_desc_height(ctx_t *c)
{
    jlong e = desc_height(c, 1);
    lsd(E(e), "height", F(c, 3));
    lsd(E(e), "other", F(c, 4));
    ret_i(c, 0);
}

/* localGetPreferenceMainDescHeight(...the same, out height, out other height): 1 when one is kept */
static void m_get_desc_height(ctx_t *c)
{
    jlong e = desc_height(c, 0);
    if (e) {
        out_d(c, 3, lgd(E(e), "height", 0));
        out_d(c, 4, lgd(E(e), "other", 0));
    }
    ret_i(c, e != 0);
}

/* localGetExamAndAccountIdHandle(exam id, out account id): the exam and the account it was
 * published under */
static void m_exam_and_account(ctx_t *c)
{
    jlong e = exam(S(c, 0));
    char *aid = lgs(E(e), "authorid");
    out_s(c, 1, aid);
    free(aid);
    ret_i(c, obj_ent("MTOExam", e));
}

const hdef_t exams_h[] = {
    {"MTOExamManager.localGenRandomExamWithNoes", m_gen_with_noes},
    {"MTOExamManager.localGetQuestionScores", m_question_scores},
    {"MTOExamManager.localGetQuestionSocreHandles", m_question_score_handles},
    {"MTOExamManager.localGetQuestionScoreHandle", m_question_score},
    {"MTOExamManager.localUpdateQuestionScoreHandle", m_update_question_score},
    {"MTOExamManager.localGetQuestionSectionScores", m_section_scores},
    {"MTOQuestionScore.getScore", qs_score},
    {"MTOQuestionScore.setSocre", qs_set_score},
    {"MTOExamManager.localGenExamByScores", m_gen_by_scores},
    {"MTOExamManager.localGetExamGeneralQuestionContainerHandle", m_container},
    {"MTOExamManager.localGenCustomTest", m_gen_custom_test},
    {"MTOExamManager.localGenCustomTestFromUDB", m_gen_custom_test},
    {"MTOExamManager.localGenCustomTestAB", m_gen_custom_test_ab},
    {"MTOExamManager.localGenCustomTestABFromUDB", m_gen_custom_test_ab},
    {"MTOExamManager.localGetUDBGeneralQuestionContainerHandle", m_udb_container},
    {"MTOExamGeneralQuestionContainer.genRandomChosenUDBQuestionNoHandles", c_gen_random_udb},
    {"MTOExamManager.localGetCustomTestHandles", m_custom_tests},
    {"MTOExamManager.localGetCustomTestHandle", m_custom_test},
    {"MTOExamManager.localRefreshCustomTestOrigins", m_refresh_origins},
    {"MTOExamGeneralQuestionContainer.doFilterr", c_filter},
    {"MTOExamGeneralQuestionContainer.clearFilter", c_filter},
    {"MTOExamGeneralQuestionContainer.questionsCount", c_count},
    {"MTOExamGeneralQuestionContainer.filteredQuestionsCount", c_filtered},
    {"MTOExamGeneralQuestionContainer.filteredQuestionsCountInSection", c_filtered},
    {"MTOExamGeneralQuestionContainer.randomChosenQuestionsCount", c_drawn},
    {"MTOExamGeneralQuestionContainer.randomChosenQuestionsCountInSection", c_drawn},
    {"MTOExamGeneralQuestionContainer.randomChosenQuestionsTotalScore", c_drawn_score},
    {"MTOExamGeneralQuestionContainer.sectionRandomChosenQuestionsTotalScore", c_drawn_score},
    {"MTOExamGeneralQuestionContainer.seqChosenQuestionsCount", c_seq_count},
    {"MTOExamGeneralQuestionContainer.generalQuestionsCount", c_gq_count},
    {"MTOExamGeneralQuestionContainer.sectionGeneralQuestionsCount", c_section_gq_count},
    {"MTOExamGeneralQuestionContainer.sectionTitles", c_section_titles},
    {"MTOExamGeneralQuestionContainer.getGeneralQuestionHandle", c_gq},
    {"MTOExamGeneralQuestionContainer.getSectionGeneralQuestionHandle", c_section_gq},
    {"MTOExamGeneralQuestionContainer.getGeneralQuestionByKeyHandle", c_gq_by_key},
    {"MTOExamGeneralQuestionContainer.getSeqGeneralQuestionHandle", c_seq_gq},
    {"MTOExamGeneralQuestionContainer.selectAllQuestions", c_select},
    {"MTOExamGeneralQuestionContainer.unselectAllQuestions", c_select},
    {"MTOExamGeneralQuestionContainer.selectAllQuestionsInSection", c_select},
    {"MTOExamGeneralQuestionContainer.unselectAllQuestionsInSection", c_select},
    {"MTOExamGeneralQuestionContainer.setAllEachScore", c_all_each_score},
    {"MTOExamGeneralQuestionContainer.exportSetting", c_export},
    {"MTOExamGeneralQuestionContainer.importSetting", c_import},
    {"MTOExamGeneralQuestionContainer.genRandomChosenQuestionNoes", c_gen_random},
    {"MTOExamGeneralQuestionContainer.genSeqChosenQuestionNoes", c_gen_seq},
    {"MTOGeneralQuestion.setAllEachScore", g_all_each_score},
    {"MTOGeneralQuestion.randomQuestionsTotalScore", g_drawn_score},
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
    {"MTOExamManager.localSaveEditExamDraft", m_save_draft},
    {"MTOExamManager.localUnsaveEditExam", m_unsave},
    {"MTOExamManager.localGetDraftEditExamHandles", m_drafts},
    {"MTOExamManager.localRecoverDraftEditExam", m_recover},
    {"MTOExamManager.localGetEditExamOriginalId", m_original_id},
    {"MTOExamManager.localGetExamAttachedFolder", m_attached_folder},
    {"MTOExamManager.udbLocalGetRootFolder", m_udb_root},
    {"MTOExamManager.localGetAvailableFileName", m_available_name},
    {"MTOExamManager.localGetSearchHistoryWords", m_history},
    {"MTOExamManager.localAddSearchHistoryWord", m_add_history},
    {"MTOExamManager.localClearSearchHistoryWords", m_clear_history},
    {"MTOExamManager.localGetQuestionSummaryHandle", m_question_summary},
    {"MTOExam.authorIdIs", x_author_is},
    {"MTOExam.titleAndVersion", x_title_version},
    {"MTOExam.realMaximumScore", x_real_max},
    {"MTOExamManager.localGetCustomTestOriginQuestionNo", m_origin_question_no},
    {"MTOExamManager.localGetCustomTestOriginQuestionDetail", m_origin_question_detail},
    {"MTOExamManager.localBatchUpdateQuestionScore", m_batch_update_score},
    {"MTOExamManager.localGetQuestionNoHandle", m_question_no},
    {"MTOExamManager.localGenMERandomExamInternal", m_gen_me_random},
    {"MTOExamManager.deleteExamWrongQuestions", m_clear_flag},
    {"MTOExamManager.deleteExamFavoriteQuestions", m_clear_flag},
    {"MTOExamManager.deleteExamMasteredQuestions", m_clear_flag},
    {"MTOExamManager.clearExamQuestionAnswers", m_clear_answers},
    {"MTOExamManager.deleteFolder", m_delete_dir},
    {"MTOExamManager.localGetExamAnswerTotal", m_answer_total},
    {"MTOExamManager.localSetPreferenceMainDescHeight", m_set_desc_height},
    {"MTOExamManager.localGetPreferenceMainDescHeight", m_get_desc_height},
    {"MTOExamManager.localGetExamAndAccountIdHandle", m_exam_and_account},
    {"MTOExamGeneralQuestionContainer.seqChosenQuestionsCountInSection", c_section_seq_count},
    {"MTOExamGeneralQuestionContainer.getSectionSeqGeneralQuestionHandle", c_section_seq_gq},
    {NULL, NULL}
};
