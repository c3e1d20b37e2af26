/*
 * Stand-in for the engine's import of exam sheets (.xlsx, .docx, or an exported .zip holding
 * one), its export of an exam (MTOExportExamTask) and its backups (.mtb).
 *
 * A sheet is read in the plain row layout: its first non-empty row names the columns (stem,
 * answer, explanation, score, section, level; a column named by one letter, "Option A" or
 * "选项A" holds that option), every later row is one question. The answer names options by
 * letter (one: single choice, several: multiple choice); without options it is true/false
 * (T/F, 对/错 ...), the blanks of a stem with "__" or "()" (split at ';'), or a short answer.
 * Rows without a stem, without an answer, with an answer that names no option, with a score or
 * level that is not a number, or with characters beyond the basic plane are reported by row
 * number (as the spreadsheet numbers them) in the sheet's MTOImportSheetResult. Options are
 * numbered from 1, as sheet.c numbers them. A sheet without such rows becomes a local exam that
 * waits, outside every folder, until the save screen adds it to a folder
 * (localAddImportedExamHandle); a new import drops the ones never added. Several such sheets
 * can be combined into one exam with a section per sheet.
 * A .docx is read in the plain paragraph layout: "1. stem", "A. option", "Answer: ...",
 * "Explanation: ...", "Score: ...", "Section: ...", "Level: ..." (or 答案/解析/分值/章节/关卡).
 * The export writes the exam's questions in the same row layout as <title>.xlsx inside
 * <title>.zip. A homework's score pages write their tables of rows (localExcelFile*) as one
 * .xlsx sheet at the path they name. A backup is a zip holding a copy of the local store's entities ("mtestm.db") and,
 * when a password was given, its CRC ("lock"), which the restore asks for; restoring replaces
 * the store's entities with the backup's.
 * Zip containers are read and written here with zlib; the XML reading is the little the sheets
 * need. An imported exam can also replace the questions of a stored one (the save screen's "choose
 * from my exams").
 * Here too: the app release, the app's own ad and the home banner's slides that the server
 * announces, read from its settings in the store (server.appversion/.appnotes, server.ad.*,
 * server.carousel.*), and the counts of the ad's showings and clicks kept for the server.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <ctype.h>
#include <math.h>
#include <zlib.h>
#include <sys/stat.h>
#include "mto.h"

void save_exam_questions(jlong edit, jlong exam);

/* ---- growing buffers ---- */

typedef struct { char *p; int n, cap; } buf_t;

static void b_add(buf_t *b, const char *s, int n)
{
    if (b->n + n + 1 > b->cap) {
        b->cap = (b->n + n + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->n, s, n);
    b->n += n;
    b->p[b->n] = 0;
}

static void b_str(buf_t *b, const char *s) { b_add(b, s, strlen(s)); }

static char *b_take(buf_t *b)
{
    if (!b->p) return xstrdup("");
    return b->p;
}

/* ---- zip reading ---- */

typedef struct { unsigned char *d; long n; } zip_t;

static unsigned u16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned u32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned) p[3] << 24; }

static int zip_open(zip_t *z, const char *path)
{
    FILE *f = fopen(path, "rb");
    z->d = NULL;
    z->n = 0;
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    z->n = ftell(f);
    fseek(f, 0, SEEK_SET);
    z->d = malloc(z->n + 1);
    if (fread(z->d, 1, z->n, f) != (size_t) z->n) z->n = 0;
    fclose(f);
    return z->n > 22 ? 0 : -1;
}

/* the central directory's first entry and count, -1 when there is none */
static long zip_dir(zip_t *z, int *count)
{
    for (long i = z->n - 22; i >= 0 && i >= z->n - 22 - 65535; i--) {
        if (u32(z->d + i) == 0x06054b50) {
            *count = u16(z->d + i + 10);
            long off = u32(z->d + i + 16);
            return off < z->n ? off : -1;
        }
    }
    return -1;
}

/* the name of the first entry ending in ext, not in a folder starting with "__" (malloc'd), or NULL */
static char *zip_find(zip_t *z, const char *ext)
{
    int count;
    long p = zip_dir(z, &count);
    size_t el = strlen(ext);
    for (int i = 0; p >= 0 && i < count && p + 46 <= z->n && u32(z->d + p) == 0x02014b50; i++) {
        unsigned nl = u16(z->d + p + 28), xl = u16(z->d + p + 30), cl = u16(z->d + p + 32);
        const char *name = (const char *) z->d + p + 46;
        if (nl > el && !strncasecmp(name + nl - el, ext, el) && strncmp(name, "__", 2)) {
            char *s = malloc(nl + 1);
            memcpy(s, name, nl);
            s[nl] = 0;
            return s;
        }
        p += 46 + nl + xl + cl;
    }
    return NULL;
}

/* the entry's data, inflated, NUL-terminated (malloc'd); NULL when absent or broken */
static char *zip_read(zip_t *z, const char *name, long *len)
{
    int count;
    long p = zip_dir(z, &count);
    size_t want = strlen(name);
    for (int i = 0; p >= 0 && i < count && p + 46 <= z->n && u32(z->d + p) == 0x02014b50; i++) {
        unsigned method = u16(z->d + p + 10), nl = u16(z->d + p + 28), el = u16(z->d + p + 30), cl = u16(z->d + p + 32);
        unsigned long csize = u32(z->d + p + 20), usize = u32(z->d + p + 24), loc = u32(z->d + p + 42);
        if (nl == want && !strncasecmp((const char *) z->d + p + 46, name, nl)) {
            if (loc + 30 > (unsigned long) z->n || u32(z->d + loc) != 0x04034b50) return NULL;
            unsigned long data = loc + 30 + u16(z->d + loc + 26) + u16(z->d + loc + 28);
            if (data + csize > (unsigned long) z->n) return NULL;
            char *out = malloc(usize + 1);
            if (method == 0) {
                memcpy(out, z->d + data, csize);
                usize = csize;
            } else if (method == 8) {
                z_stream s;
                memset(&s, 0, sizeof s);
                if (inflateInit2(&s, -MAX_WBITS) != Z_OK) { free(out); return NULL; }
                s.next_in = z->d + data;
                s.avail_in = csize;
                s.next_out = (unsigned char *) out;
                s.avail_out = usize;
                int rc = inflate(&s, Z_FINISH);
                usize = s.total_out;
                inflateEnd(&s);
                if (rc != Z_STREAM_END) { free(out); return NULL; }
            } else {
                free(out);
                return NULL;
            }
            out[usize] = 0;
            if (len) *len = usize;
            return out;
        }
        p += 46 + nl + el + cl;
    }
    return NULL;
}

/* ---- zip writing (deflated entries) ---- */

typedef struct { buf_t data, dir; int count; } zipw_t;

static void put16(buf_t *b, unsigned v) { char c[2] = {v & 255, v >> 8 & 255}; b_add(b, c, 2); }
static void put32(buf_t *b, unsigned long v) { put16(b, v & 0xffff); put16(b, v >> 16 & 0xffff); }

static void zipw_add(zipw_t *w, const char *name, const void *p, unsigned long n)
{
    uLongf cap = compressBound(n) + 16;
    unsigned char *c = malloc(cap);
    z_stream s;
    memset(&s, 0, sizeof s);
    deflateInit2(&s, Z_DEFAULT_COMPRESSION, Z_DEFLATED, -MAX_WBITS, 8, Z_DEFAULT_STRATEGY);
    s.next_in = (unsigned char *) p;
    s.avail_in = n;
    s.next_out = c;
    s.avail_out = cap;
    deflate(&s, Z_FINISH);
    unsigned long cn = s.total_out;
    deflateEnd(&s);
    unsigned long crc = crc32(0, p, n), off = w->data.n;
    unsigned nl = strlen(name);
    put32(&w->data, 0x04034b50); put16(&w->data, 20); put16(&w->data, 0x800); put16(&w->data, 8);
    put32(&w->data, 0); put32(&w->data, crc); put32(&w->data, cn); put32(&w->data, n);
    put16(&w->data, nl); put16(&w->data, 0);
    b_add(&w->data, name, nl);
    b_add(&w->data, (const char *) c, cn);
    put32(&w->dir, 0x02014b50); put16(&w->dir, 20); put16(&w->dir, 20); put16(&w->dir, 0x800); put16(&w->dir, 8);
    put32(&w->dir, 0); put32(&w->dir, crc); put32(&w->dir, cn); put32(&w->dir, n);
    put16(&w->dir, nl); put16(&w->dir, 0); put16(&w->dir, 0); put16(&w->dir, 0); put16(&w->dir, 0);
    put32(&w->dir, 0); put32(&w->dir, off);
    b_add(&w->dir, name, nl);
    w->count++;
    free(c);
}

static int zipw_save(zipw_t *w, const char *path)
{
    buf_t end = {0};
    put32(&end, 0x06054b50); put16(&end, 0); put16(&end, 0); put16(&end, w->count); put16(&end, w->count);
    put32(&end, w->dir.n); put32(&end, w->data.n); put16(&end, 0);
    FILE *f = fopen(path, "wb");
    int ok = f && fwrite(w->data.p, 1, w->data.n, f) == (size_t) w->data.n
             && (!w->dir.n || fwrite(w->dir.p, 1, w->dir.n, f) == (size_t) w->dir.n)
             && fwrite(end.p, 1, end.n, f) == (size_t) end.n;
    if (f) fclose(f);
    free(end.p);
    free(w->data.p);
    free(w->dir.p);
    return ok ? 0 : -1;
}

/* ---- XML ---- */

/* the next element named tag (any namespace prefix) from p: *s at '<', *e after its end */
static int xml_next(const char *p, const char *end, const char *tag, const char **s, const char **e)
{
    size_t tl = strlen(tag);
    for (const char *q = p; q && q < end && (q = strchr(q, '<')) && q < end; q++) {
        const char *n = q + 1;
        if (*n == '/' || *n == '?' || *n == '!') continue;
        const char *colon = n;
        while (*colon && !strchr(" \t\r\n/>:", *colon)) colon++;
        const char *local = *colon == ':' ? colon + 1 : n;
        if (strncmp(local, tag, tl) || !strchr(" \t\r\n/>", local[tl])) continue;
        const char *gt = strchr(local, '>');
        if (!gt) return 0;
        *s = q;
        if (gt[-1] == '/') { *e = gt + 1; return 1; }
        /* the closing tag with the same qualified name */
        char close[96];
        snprintf(close, sizeof close, "</%.*s>", (int) (local + tl - n), n);
        const char *c = strstr(gt, close);
        *e = c ? c + strlen(close) : end;
        return 1;
    }
    return 0;
}

static void xml_decode(buf_t *b, const char *p, const char *e)
{
    while (p < e) {
        if (*p == '&') {
            const char *semi = memchr(p, ';', e - p);
            if (semi && semi - p < 12) {
                char ent[12];
                snprintf(ent, sizeof ent, "%.*s", (int) (semi - p - 1), p + 1);
                unsigned long cp = 0;
                if (!strcmp(ent, "lt")) cp = '<';
                else if (!strcmp(ent, "gt")) cp = '>';
                else if (!strcmp(ent, "amp")) cp = '&';
                else if (!strcmp(ent, "quot")) cp = '"';
                else if (!strcmp(ent, "apos")) cp = '\'';
                else if (ent[0] == '#') cp = ent[1] == 'x' ? strtoul(ent + 2, NULL, 16) : strtoul(ent + 1, NULL, 10);
                if (cp) {
                    char u[4];
                    int n;
                    if (cp < 0x80) { u[0] = cp; n = 1; }
                    else if (cp < 0x800) { u[0] = 0xc0 | cp >> 6; u[1] = 0x80 | (cp & 63); n = 2; }
                    else if (cp < 0x10000) { u[0] = 0xe0 | cp >> 12; u[1] = 0x80 | (cp >> 6 & 63); u[2] = 0x80 | (cp & 63); n = 3; }
                    else { u[0] = 0xf0 | cp >> 18; u[1] = 0x80 | (cp >> 12 & 63); u[2] = 0x80 | (cp >> 6 & 63); u[3] = 0x80 | (cp & 63); n = 4; }
                    b_add(b, u, n);
                    p = semi + 1;
                    continue;
                }
            }
        }
        b_add(b, p, 1);
        p++;
    }
}

/* the element's own text (between its start and end tags), decoded */
static void xml_inner(buf_t *b, const char *s, const char *e)
{
    const char *gt = strchr(s, '>');
    if (!gt || gt[-1] == '/' || gt >= e) return;
    const char *close = e - 1;
    while (close > gt && *close != '<') close--;
    xml_decode(b, gt + 1, close);
}

/* the texts of all <tag> elements inside [s, e), joined (malloc'd) */
static char *xml_texts(const char *s, const char *e, const char *tag)
{
    buf_t b = {0};
    const char *ts, *te;
    for (const char *p = s; xml_next(p, e, tag, &ts, &te); p = te) xml_inner(&b, ts, te);
    return b_take(&b);
}

/* attribute name of the start tag at s (malloc'd), NULL when absent */
static char *xml_attr(const char *s, const char *name)
{
    const char *gt = strchr(s, '>');
    size_t nl = strlen(name);
    for (const char *p = s + 1; p && p < gt; p++) {
        if (isspace((unsigned char) p[-1]) && !strncmp(p, name, nl) && p[nl] == '=' && (p[nl + 1] == '"' || p[nl + 1] == '\'')) {
            const char *v = p + nl + 2, *q = strchr(v, p[nl + 1]);
            if (!q) return NULL;
            buf_t b = {0};
            xml_decode(&b, v, q);
            return b_take(&b);
        }
    }
    return NULL;
}

/* ---- the grid of one sheet ---- */

typedef struct { int row; int n; char **cell; } row_t;
typedef struct { char *name; row_t *rows; int n, cap; } grid_t;

static row_t *grid_row(grid_t *g, int rowno)
{
    if (g->n == g->cap) g->rows = realloc(g->rows, (g->cap = g->cap * 2 + 8) * sizeof(row_t));
    row_t *r = &g->rows[g->n++];
    r->row = rowno;
    r->n = 0;
    r->cell = NULL;
    return r;
}

static void row_set(row_t *r, int col, char *v)
{
    if (col < 0 || col > 700) { free(v); return; }
    if (col >= r->n) {
        r->cell = realloc(r->cell, (col + 1) * sizeof(char *));
        for (int i = r->n; i <= col; i++) r->cell[i] = NULL;
        r->n = col + 1;
    }
    free(r->cell[col]);
    r->cell[col] = v;
}

static const char *cell(const row_t *r, int col) { return col >= 0 && col < r->n && r->cell[col] ? r->cell[col] : ""; }

static void grid_free(grid_t *g)
{
    for (int i = 0; i < g->n; i++) {
        for (int k = 0; k < g->rows[i].n; k++) free(g->rows[i].cell[k]);
        free(g->rows[i].cell);
    }
    free(g->rows);
    free(g->name);
}

/* ---- .xlsx ---- */

static int xlsx_sheets(zip_t *z, grid_t **out)
{
    char *wb = zip_read(z, "xl/workbook.xml", NULL);
    if (!wb) return -1;
    char *rels = zip_read(z, "xl/_rels/workbook.xml.rels", NULL);
    char *ss = zip_read(z, "xl/sharedStrings.xml", NULL);
    int nss = 0;
    char **strs = NULL;
    const char *s, *e;
    if (ss) {
        for (const char *p = ss; xml_next(p, ss + strlen(ss), "si", &s, &e); p = e) {
            strs = realloc(strs, (nss + 1) * sizeof(char *));
            strs[nss++] = xml_texts(s, e, "t");
        }
    }
    int n = 0;
    grid_t *g = NULL;
    const char *wend = wb + strlen(wb);
    for (const char *p = wb; xml_next(p, wend, "sheet", &s, &e); p = e) {
        char *name = xml_attr(s, "name"), *rid = xml_attr(s, "r:id"), path[512];
        snprintf(path, sizeof path, "xl/worksheets/sheet%d.xml", n + 1);
        if (rid && rels) {
            const char *rs, *re;
            for (const char *q = rels; xml_next(q, rels + strlen(rels), "Relationship", &rs, &re); q = re) {
                char *id = xml_attr(rs, "Id"), *target = xml_attr(rs, "Target");
                if (id && target && !strcmp(id, rid))
                    snprintf(path, sizeof path, target[0] == '/' ? "%s" : "xl/%s", target[0] == '/' ? target + 1 : target);
                free(id);
                free(target);
            }
        }
        free(rid);
        g = realloc(g, (n + 1) * sizeof(grid_t));
        grid_t *gr = &g[n++];
        memset(gr, 0, sizeof *gr);
        gr->name = name ? name : xstrdup("Sheet");
        char *sh = zip_read(z, path, NULL);
        if (!sh) continue;
        const char *send = sh + strlen(sh), *rs, *re;
        int next_row = 1;
        for (const char *q = sh; xml_next(q, send, "row", &rs, &re); q = re) {
            char *ra = xml_attr(rs, "r");
            row_t *r = grid_row(gr, ra ? atoi(ra) : next_row);
            free(ra);
            next_row = r->row + 1;
            const char *cs, *ce;
            int next_col = 0;
            for (const char *c = rs + 1; xml_next(c, re, "c", &cs, &ce); c = ce) {
                char *ref = xml_attr(cs, "r"), *t = xml_attr(cs, "t");
                int col = next_col;
                if (ref && isalpha((unsigned char) ref[0])) {
                    col = 0;
                    for (char *k = ref; isalpha((unsigned char) *k); k++) col = col * 26 + (toupper((unsigned char) *k) - 'A' + 1);
                    col--;
                }
                next_col = col + 1;
                char *v;
                if (t && !strcmp(t, "inlineStr")) v = xml_texts(cs, ce, "t");
                else {
                    v = xml_texts(cs, ce, "v");
                    if (t && !strcmp(t, "s")) {
                        int i = atoi(v);
                        free(v);
                        v = xstrdup(i >= 0 && i < nss ? strs[i] : "");
                    } else if (t && !strcmp(t, "b")) {
                        char *b = xstrdup(atoi(v) ? "TRUE" : "FALSE");
                        free(v);
                        v = b;
                    }
                }
                row_set(r, col, v);
                free(ref);
                free(t);
            }
        }
        free(sh);
    }
    for (int i = 0; i < nss; i++) free(strs[i]);
    free(strs);
    free(ss);
    free(rels);
    free(wb);
    *out = g;
    return n;
}

/* ---- .docx: paragraphs in the plain paragraph layout become rows of the same columns ---- */

enum { C_STEM, C_ANSWER, C_EXPL, C_SCORE, C_SECTION, C_LEVEL, C_OPT };

static const char *const docx_keys[][2] = {
    {"answer", "答案"}, {"explanation", "解析"}, {"score", "分值"}, {"section", "章节"}, {"level", "关卡"}};

/* "Answer: B" -> column C_ANSWER, *rest at "B"; -1 when the paragraph is no such line */
static int docx_key(const char *t, const char **rest)
{
    for (int k = 0; k < 5; k++) {
        for (int l = 0; l < 2; l++) {
            size_t n = strlen(docx_keys[k][l]);
            if (!strncasecmp(t, docx_keys[k][l], n)) {
                const char *p = t + n;
                while (*p == ' ') p++;
                if (*p == ':') p++;
                else if (!strncmp(p, "：", 3)) p += 3;
                else continue;
                while (*p == ' ') p++;
                *rest = p;
                return C_ANSWER + k;
            }
        }
    }
    return -1;
}

/* "A. text", "A、text", "A．text", "A)" -> option index, *rest at the text */
static int docx_option(const char *t, const char **rest)
{
    if (!isupper((unsigned char) t[0])) return -1;
    const char *p = t + 1;
    if (*p == '.' || *p == ')') p++;
    else if (!strncmp(p, "、", 3) || !strncmp(p, "．", 3)) p += 3;
    else return -1;
    while (*p == ' ') p++;
    *rest = p;
    return t[0] - 'A';
}

/* "12. text", "12、text", "12．text" -> *rest at the text */
static int docx_number(const char *t, const char **rest)
{
    const char *p = t;
    if (!isdigit((unsigned char) *p)) return 0;
    while (isdigit((unsigned char) *p)) p++;
    if (*p == '.' || *p == ')') p++;
    else if (!strncmp(p, "、", 3) || !strncmp(p, "．", 3)) p += 3;
    else return 0;
    while (*p == ' ') p++;
    *rest = p;
    return 1;
}

static int docx_sheets(zip_t *z, const char *title, grid_t **out)
{
    char *doc = zip_read(z, "word/document.xml", NULL);
    if (!doc) return -1;
    grid_t *g = calloc(1, sizeof(grid_t));
    g->name = xstrdup(title);
    row_t *head = grid_row(g, 0);
    static const char *const names[] = {"stem", "answer", "explanation", "score", "section", "level"};
    for (int i = 0; i < C_OPT; i++) row_set(head, i, xstrdup(names[i]));
    for (int i = 0; i < 26; i++) { char h[2] = {(char) ('A' + i), 0}; row_set(head, C_OPT + i, xstrdup(h)); }
    row_t *q = NULL;
    char *section = xstrdup(""), *level = xstrdup("");
    int no = 0, last = C_STEM;
    const char *s, *e, *end = doc + strlen(doc);
    for (const char *p = doc; xml_next(p, end, "p", &s, &e); p = e) {
        char *t = xml_texts(s, e, "t");
        char *text = t;
        while (isspace((unsigned char) *text)) text++;
        for (char *k = text + strlen(text); k > text && isspace((unsigned char) k[-1]); ) *--k = 0;
        const char *rest;
        int col;
        if (!*text) { free(t); continue; }
        if ((col = docx_key(text, &rest)) >= 0) {
            if (col == C_SECTION || col == C_LEVEL) {
                char **v = col == C_SECTION ? &section : &level;
                free(*v);
                *v = xstrdup(rest);
            } else if (q) {
                row_set(q, col, xstrdup(rest));
                last = col;
            }
        } else if (docx_number(text, &rest)) {
            q = grid_row(g, ++no);
            row_set(q, C_STEM, xstrdup(rest));
            row_set(q, C_SECTION, xstrdup(section));
            row_set(q, C_LEVEL, xstrdup(level));
            last = C_STEM;
        } else if (q && (col = docx_option(text, &rest)) >= 0) {
            row_set(q, C_OPT + col, xstrdup(rest));
            last = C_OPT + col;
        } else if (q) {
            /* a further paragraph of the stem, option or explanation before it */
            const char *old = cell(q, last);
            char *v = malloc(strlen(old) + strlen(text) + 2);
            sprintf(v, *old ? "%s\n%s" : "%s%s", old, text);
            row_set(q, last, v);
        }
        free(t);
    }
    free(section);
    free(level);
    free(doc);
    *out = g;
    return 1;
}

/* ---- reading one sheet into a pending exam ---- */

typedef struct { jint *v; int n; } ints_t;

static void ints_add(ints_t *l, jint v)
{
    l->v = realloc(l->v, (l->n + 1) * sizeof(jint));
    l->v[l->n++] = v;
}

static void trim(char *s)
{
    char *p = s;
    while (*p && isspace((unsigned char) *p)) p++;
    memmove(s, p, strlen(p) + 1);
    for (char *k = s + strlen(s); k > s && isspace((unsigned char) k[-1]); ) *--k = 0;
}

/* the column a header cell names */
static int header_col(const char *h)
{
    char t[64];
    snprintf(t, sizeof t, "%s", h);
    trim(t);
    for (char *k = t; *k; k++) *k = tolower((unsigned char) *k);
    static const struct { const char *name; int col; } names[] = {
        {"stem", C_STEM}, {"question", C_STEM}, {"题干", C_STEM}, {"题目", C_STEM}, {"试题", C_STEM},
        {"answer", C_ANSWER}, {"答案", C_ANSWER}, {"正确答案", C_ANSWER},
        {"explanation", C_EXPL}, {"解析", C_EXPL}, {"答案解析", C_EXPL},
        {"score", C_SCORE}, {"分值", C_SCORE}, {"分数", C_SCORE},
        {"section", C_SECTION}, {"章节", C_SECTION}, {"大题", C_SECTION},
        {"level", C_LEVEL}, {"关卡", C_LEVEL}};
    for (unsigned i = 0; i < sizeof names / sizeof names[0]; i++)
        if (!strcmp(t, names[i].name)) return names[i].col;
    const char *o = t;
    if (!strncmp(o, "option", 6)) o += 6;
    else if (!strncmp(o, "选项", 6)) o += 6;
    while (*o == ' ') o++;
    if (isalpha((unsigned char) o[0]) && !o[1]) return C_OPT + (toupper((unsigned char) o[0]) - 'A');
    return -1;
}

static int is_true(const char *a)
{
    static const char *const yes[] = {"t", "true", "y", "yes", "对", "正确", "是", "√", "✓"};
    for (unsigned i = 0; i < sizeof yes / sizeof yes[0]; i++) if (!strcasecmp(a, yes[i])) return 1;
    return 0;
}

static int is_false(const char *a)
{
    static const char *const no[] = {"f", "false", "n", "no", "错", "错误", "否", "×", "✗"};
    for (unsigned i = 0; i < sizeof no / sizeof no[0]; i++) if (!strcasecmp(a, no[i])) return 1;
    return 0;
}

static int has_4byte(const char *s)
{
    for (; *s; s++) if ((unsigned char) *s >= 0xf0) return 1;
    return 0;
}

static void slot(jlong item, const char *fam, const char *text)
{
    char k[64];
    snprintf(k, sizeof k, "%s.n", fam);
    lsi(L(item), k, 1);
    snprintf(k, sizeof k, "%s.0", fam);
    lss(L(item), k, text);
    snprintf(k, sizeof k, "%s.0.t", fam);
    lsi(L(item), k, 0);
}

static void set_list(jlong h, const char *k, ints_t *l)
{
    lsb(L(h), k, l->v, l->n * (int) sizeof(jint));
    free(l->v);
}

/* splits a fill-in answer at ';', '；' or '|' into a NUL-separated blob */
static void fill_answers(jlong item, const char *a)
{
    buf_t b = {0};
    char *t = xstrdup(a);
    for (char *p = t; *p; p++) if (*p == '|' || *p == ';') *p = 1;
    for (char *p; (p = strstr(t, "；")); ) { *p = 1; memmove(p + 1, p + 3, strlen(p + 3) + 1); }
    for (char *p = t, *q; p; p = q) {
        q = strchr(p, 1);
        if (q) *q++ = 0;
        char *v = xstrdup(p);
        trim(v);
        if (*v) b_add(&b, v, strlen(v) + 1);
        free(v);
    }
    lsb(L(item), "ans.fill", b.p ? b.p : "", b.n);
    free(b.p);
    free(t);
}

/* the exam entity a sheet's items become, waiting to be added to a folder */
static jlong pending_exam(jlong edit, const char *title, int sections, int levels)
{
    jlong e = ent_new("exam");
    char id[32];
    snprintf(id, sizeof id, "e%lld", (long long) e);
    lss(E(e), "id", id);
    lss(E(e), "title", title);
    lsi(E(e), "local", 1);
    lsi(E(e), "importpending", 1);
    lsi(E(e), "hasscore", 1);
    lsi(E(e), "hassection", sections > 0);
    lsi(E(e), "levelexam", levels > 0);
    lsi(E(e), "levelscount", levels);
    stamp_new_exam(e);
    save_exam_questions(edit, e);
    char score[32];
    snprintf(score, sizeof score, "%lld", (long long) lgi(E(e), "maximumscore", 0));
    lss(E(e), "realmaximumscore", score);
    lsi(E(e), "modifiedseconds", now_s());
    return e;
}

/* reads grid g into a new MTOImportSheetResult */
static jlong read_sheet(grid_t *g, const char *file, const char *title)
{
    jlong r = obj_new("MTOImportSheetResult");
    lss(L(r), "sheetname", g->name);
    lss(L(r), "filename", file);
    lss(L(r), "name", g->name);
    lss(L(r), "title", title);
    int h = 0;
    while (h < g->n) {
        int empty = 1;
        for (int k = 0; k < g->rows[h].n && empty; k++) {
            char *v = xstrdup(cell(&g->rows[h], k));
            trim(v);
            empty = !*v;
            free(v);
        }
        if (!empty) break;
        h++;
    }
    int map[C_OPT + 26];
    for (int i = 0; i < C_OPT + 26; i++) map[i] = -1;
    if (h < g->n) {
        for (int k = 0; k < g->rows[h].n; k++) {
            int col = header_col(cell(&g->rows[h], k));
            if (col >= 0 && col < C_OPT + 26 && map[col] < 0) map[col] = k;
        }
    }
    if (map[C_STEM] < 0 || map[C_ANSWER] < 0) {
        lsi(L(r), "ret", 1);
        lsi(L(r), "importsuccess", 0);
        return r;
    }
    ints_t nostem = {0}, noanswer = {0}, badanswer = {0}, noscore = {0}, badlevel = {0}, mb4 = {0};
    jlong edit = obj_new("MTOEditExam");
    jlong *items = NULL;
    int nitems = 0, questions = 0, sections = 0, levels = 0, rows = 0;
    char *section = xstrdup("");
    for (int i = h + 1; i < g->n; i++) {
        row_t *row = &g->rows[i];
        char *v[C_OPT + 26];
        int any = 0, nopt = 0;
        for (int c = 0; c < C_OPT + 26; c++) {
            v[c] = xstrdup(map[c] >= 0 ? cell(row, map[c]) : "");
            trim(v[c]);
            any |= *v[c] != 0;
            if (c >= C_OPT && *v[c]) nopt = c - C_OPT + 1;
        }
        if (any) {
            rows++;
            for (int k = 0; k < row->n; k++) {
                if (has_4byte(cell(row, k))) { ints_add(&mb4, row->row); ints_add(&mb4, k); break; }
            }
            int ok = 1;
            if (!*v[C_STEM]) { ints_add(&nostem, row->row); ok = 0; }
            if (!*v[C_ANSWER]) { ints_add(&noanswer, row->row); ok = 0; }
            double score = 1;
            if (*v[C_SCORE]) {
                char *end;
                score = strtod(v[C_SCORE], &end);
                if (*end || !isfinite(score) || score < 0) { ints_add(&noscore, row->row); ok = 0; }
            }
            if (*v[C_LEVEL]) {
                char *end;
                long lv = strtol(v[C_LEVEL], &end, 10);
                if (*end || lv < 1) { ints_add(&badlevel, row->row); ok = 0; }
                else if (lv > levels) levels = (int) lv;
            }
            jint choice[26];
            int nchoice = 0, type = 0;
            if (*v[C_ANSWER] && nopt) {
                for (const char *a = v[C_ANSWER]; *a; a++) {
                    if (strchr(" ,;，、；", *a) || (unsigned char) *a >= 0x80) {
                        /* separators; a multibyte one is skipped whole, other multibyte text is no option */
                        if ((unsigned char) *a >= 0x80) {
                            if (!strncmp(a, "，", 3) || !strncmp(a, "、", 3) || !strncmp(a, "；", 3)) { a += 2; continue; }
                            nchoice = -1;
                            break;
                        }
                        continue;
                    }
                    int o = toupper((unsigned char) *a) - 'A';
                    if (!isalpha((unsigned char) *a) || o >= nopt || !*v[C_OPT + o]) { nchoice = -1; break; }
                    int dup = 0;
                    for (int k = 0; k < nchoice; k++) dup |= choice[k] == o + 1;
                    if (!dup) choice[nchoice++] = o + 1;
                }
                if (nchoice <= 0) { ints_add(&badanswer, row->row); ok = 0; }
                type = nchoice > 1 ? 2 : 1;
            } else if (*v[C_ANSWER]) {
                if (is_true(v[C_ANSWER]) || is_false(v[C_ANSWER])) type = 4;
                else if (strstr(v[C_STEM], "__") || strstr(v[C_STEM], "()") || strstr(v[C_STEM], "（）")
                         || strstr(v[C_STEM], "( )") || strstr(v[C_STEM], "（ ）")) type = 3;
                else type = 0;
            }
            if (ok) {
                if (strcmp(v[C_SECTION], section)) {
                    free(section);
                    section = xstrdup(v[C_SECTION]);
                    if (*section) {
                        jlong s = obj_new("MTOEditExamItem");
                        lsi(L(s), "section", 1);
                        lss(L(s), "sectiontitle", section);
                        items = realloc(items, (nitems + 1) * sizeof(jlong));
                        items[nitems++] = s;
                        sections++;
                    }
                }
                jlong q = obj_new("MTOEditExamItem");
                lsi(L(q), "section", 0);
                lsi(L(q), "questiontype", type);
                slot(q, "desc", v[C_STEM]);
                if (*v[C_EXPL]) slot(q, "expl", v[C_EXPL]);
                if (type == 1 || type == 2) {
                    lsi(L(q), "optioncount", nopt);
                    for (int o = 0; o < nopt; o++) {
                        char fam[16];
                        snprintf(fam, sizeof fam, "opt.%d", o + 1);
                        slot(q, fam, v[C_OPT + o]);
                    }
                    lsb(L(q), "ans.choice", choice, nchoice * (int) sizeof(jint));
                } else if (type == 4) {
                    lsi(L(q), "ans.tf", is_true(v[C_ANSWER]));
                } else {
                    fill_answers(q, v[C_ANSWER]);
                }
                lsd(L(q), "score", score);
                if (*v[C_LEVEL]) lsi(L(q), "level", atol(v[C_LEVEL]));
                items = realloc(items, (nitems + 1) * sizeof(jlong));
                items[nitems++] = q;
                questions++;
            }
        }
        for (int c = 0; c < C_OPT + 26; c++) free(v[c]);
    }
    free(section);
    int success = !nostem.n && !noanswer.n && !badanswer.n && !noscore.n && !badlevel.n && !mb4.n;
    lsb(L(edit), "items", items, nitems * (int) sizeof(jlong));
    free(items);
    lsi(L(r), "ret", 0);
    lsi(L(r), "rows", rows);
    lsi(L(r), "questionscount", questions);
    lsi(L(r), "sectionscount", sections);
    lsi(L(r), "levelscount", levels);
    lsi(L(r), "levelexam", levels > 0);
    lsi(L(r), "importsuccess", success);
    lsi(L(r), "edit", edit);
    set_list(r, "nostemrows", &nostem);
    set_list(r, "noanswerrows", &noanswer);
    set_list(r, "invalidanswerrows", &badanswer);
    set_list(r, "noscorerows", &noscore);
    set_list(r, "invalidlevelrows", &badlevel);
    set_list(r, "utf8mb4", &mb4);
    if (success && questions) {
        jlong e = pending_exam(edit, title, sections, levels);
        char *id = lgs(E(e), "id");
        lss(L(r), "examid", id);
        free(id);
    }
    return r;
}

/* drops the exams of earlier imports that were never added to a folder, with their questions */
static void drop_pending(void)
{
    int n;
    jlong *v = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'importpending' AND v = 1", "");
    for (int i = 0; i < n; i++) {
        char *id = lgs(E(v[i]), "id");
        int m;
        jlong *q = sqlis(&m, "SELECT o FROM disk.prop WHERE k = 'examid' AND v = ?"
                             " AND o IN (SELECT id FROM disk.ent WHERE kind = 'question')", "s", id);
        q = realloc(q, (m + 1) * sizeof(jlong));
        q[m++] = v[i];
        for (int k = 0; k < m; k++) {
            sqlx("DELETE FROM disk.prop WHERE o = ?", "i", q[k]);
            sqlx("DELETE FROM disk.ent WHERE id = ?", "i", q[k]);
        }
        free(q);
        free(id);
    }
    free(v);
}

/* ---- MTOImportExamTask ---- */

static void t_initialise(ctx_t *c)
{
    jlong h = obj_new("MTOImportExamTask");
    lsi(L(h), "db", I(c, 0));
    lsi(L(h), "account", I(c, 1));
    lss(L(h), "path", S(c, 2));
    lss(L(h), "unzipdir", S(c, 3));
    set_self(c, h);
}

static const char *base_name(const char *path)
{
    const char *b = strrchr(path, '/');
    return b ? b + 1 : path;
}

/* importExam(has result sheet): reads the file at once; the task has finished when it returns */
static void t_import(ctx_t *c)
{
    err_clear(c->h);
    char *path = lgs(L(c->h), "path");
    const char *file = base_name(path), *dot = strrchr(file, '.');
    char *title = xstrdup(file);
    if (strrchr(title, '.')) *strrchr(title, '.') = 0;
    drop_pending();
    zip_t z;
    grid_t *g = NULL;
    int n = -1, docx = dot && !strcasecmp(dot, ".docx");
    if (zip_open(&z, path) == 0) {
        if (dot && !strcasecmp(dot, ".zip")) {
            /* an exported exam: the first sheet or document in the zip */
            char *inner = zip_find(&z, ".xlsx");
            if (!inner) inner = zip_find(&z, ".docx");
            long len = 0;
            char *data = inner ? zip_read(&z, inner, &len) : NULL;
            free(z.d);
            z.d = (unsigned char *) data;
            z.n = data ? len : 0;
            if (inner) {
                free(title);
                title = xstrdup(base_name(inner));
                docx = strrchr(title, '.') && !strcasecmp(strrchr(title, '.'), ".docx");
                if (strrchr(title, '.')) *strrchr(title, '.') = 0;
                free(inner);
            }
        }
        if (z.n > 22) n = docx ? docx_sheets(&z, title, &g) : xlsx_sheets(&z, &g);
    }
    free(z.d);
    jlong *res = malloc((n > 0 ? n : 1) * sizeof(jlong));
    int nres = 0, total = 0, good = 0;
    for (int i = 0; i < n; i++) {
        int rows = 0;
        for (int k = 0; k < g[i].n; k++) for (int j = 0; j < g[i].rows[k].n && !rows; j++) rows = *cell(&g[i].rows[k], j) != 0;
        if (rows) {
            char *t = NULL;
            if (n > 1) {
                t = malloc(strlen(title) + strlen(g[i].name) + 4);
                sprintf(t, "%s - %s", title, g[i].name);
            }
            res[nres] = read_sheet(&g[i], file, t ? t : title);
            total += (int) lgi(L(res[nres]), "questionscount", 0);
            good += lgi(L(res[nres]), "importsuccess", 0) && lgi(L(res[nres]), "questionscount", 0);
            nres++;
            free(t);
        }
        grid_free(&g[i]);
    }
    free(g);
    lsb(L(c->h), "resulthandles", res, nres * (int) sizeof(jlong));
    free(res);
    lsi(L(c->h), "sheetcount", nres);
    lsi(L(c->h), "currentsheetno", nres ? nres - 1 : 0);
    lsi(L(c->h), "totalquestionscount", total);
    lsi(L(c->h), "cancombinesheets", good > 1);
    lsi(L(c->h), "progress", n > 0 ? n : 0);
    lsi(L(c->h), "total", n > 0 ? n : 0);
    lsi(L(c->h), "running", 0);
    lss(L(c->h), "title", title);
    if (n < 0) {
        err_set(c->h, -1, 30, "The file is not an exam sheet this app can read.", "无法读取这个试卷文件。");
        lsi(L(c->h), "finished", -1);
    } else lsi(L(c->h), "finished", 0);
    free(title);
    free(path);
    ret_i(c, 0);
}

static void t_wait(ctx_t *c) { ret_i(c, lgi(L(c->h), "finished", -1)); }
static void t_stop(ctx_t *c) { ret_i(c, 0); }

/* combineSheets(out id): the successful sheets as one pending exam, one section per sheet;
 * returns the ids of the sheets' own exams */
static void t_combine(ctx_t *c)
{
    err_clear(c->h);
    int n, nids = 0, nitems = 0;
    jlong *res = lgb(L(c->h), "resulthandles", &n);
    n /= (int) sizeof(jlong);
    char **ids = malloc((n + 1) * sizeof(char *));
    jlong *items = NULL, edit = obj_new("MTOEditExam");
    int sections = 0, levels = 0;
    for (int i = 0; i < n; i++) {
        char *id = lgs(L(res[i]), "examid");
        if (!*id) { free(id); continue; }
        ids[nids++] = id;
        int m;
        jlong *its = lgb(L(lgi(L(res[i]), "edit", 0)), "items", &m);
        m /= (int) sizeof(jlong);
        int own = 0;
        for (int k = 0; k < m; k++) own |= lgi(L(its[k]), "section", 0) != 0;
        items = realloc(items, (nitems + m + 1) * sizeof(jlong));
        if (!own) {
            jlong s = obj_new("MTOEditExamItem");
            char *name = lgs(L(res[i]), "sheetname");
            lsi(L(s), "section", 1);
            lss(L(s), "sectiontitle", name);
            free(name);
            items[nitems++] = s;
            sections++;
        }
        for (int k = 0; k < m; k++) {
            items[nitems++] = its[k];
            sections += lgi(L(its[k]), "section", 0) != 0;
        }
        if (lgi(L(res[i]), "levelscount", 0) > levels) levels = (int) lgi(L(res[i]), "levelscount", 0);
        free(its);
    }
    if (nids < 2) {
        err_set(c->h, -1, 31, "There are no two sheets to combine.", "没有可以合并的两个工作表。");
        out_s(c, 0, "");
        ret_sa(c, ids, 0);
    } else {
        lsb(L(edit), "items", items, nitems * (int) sizeof(jlong));
        char *title = lgs(L(c->h), "title");
        jlong e = pending_exam(edit, title, sections, levels);
        char *id = lgs(E(e), "id");
        out_s(c, 0, id);
        ret_sa(c, ids, nids);
        free(id);
        free(title);
    }
    free_ss(ids, nids);
    free(items);
    free(res);
}

/* ---- MTOImportSheetResult ---- */

/* getContainsUtf8mb4CharsRows(max rows, max column): "3, 7" (", ..." past max rows) */
static void r_utf8mb4(ctx_t *c)
{
    int len, k = 0;
    jint *v = lgb(L(c->h), "utf8mb4", &len);
    buf_t b = {0};
    int max = (int) I(c, 0), maxcol = (int) I(c, 1);
    for (int i = 0; i + 1 < len / (int) sizeof(jint); i += 2) {
        if (maxcol > 0 && v[i + 1] >= maxcol) continue;
        if (k == max) { b_str(&b, ", ..."); break; }
        char num[24];
        snprintf(num, sizeof num, k ? ", %d" : "%d", v[i]);
        b_str(&b, num);
        k++;
    }
    ret_s(c, b.p ? b.p : "");
    free(b.p);
    free(v);
}

/* ---- MTOExamManager: the imported exam into a folder ---- */

static jlong folder_ent(const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'folder'",
                "s", id);
}

/* localAddImportedExamHandle(imported exam, folder id): the exam (one waiting after an import, or
 * any stored one) into the folder */
static void m_add_imported(ctx_t *c)
{
    err_clear(c->h);
    jlong e = obj_eid(I(c, 0));
    if (!e || !sqli(0, "SELECT count(*) FROM disk.ent WHERE id = ? AND kind = 'exam'", "i", e)) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -1);
        return;
    }
    if (*S(c, 1) && !folder_ent(S(c, 1))) {
        err_set(c->h, -1, 20, "The folder does not exist.", "文件夹不存在。");
        ret_i(c, -1);
        return;
    }
    ldel(E(e), "importpending");
    lss(E(e), "folderid", S(c, 1));
    lsi(E(e), "modifiedseconds", now_s());
    ret_i(c, 0);
}

static jlong exam_ent(const char *id)
{
    if (!*id) return 0;
    return sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'exam'",
                "s", id);
}

/* localGetUserExamQuestionCount(exam id, answers, wrong, favourite, mastered, noted): what the
 * user keeps of a stored exam, as its answer records and its questions' flags */
static void m_user_question_count(ctx_t *c)
{
    static const char *const flags[] = {"wronged", "favorite", "mastered", "noted"};
    err_clear(c->h);
    if (!exam_ent(S(c, 0))) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -1);
        return;
    }
    out_i(c, 1, sqli(0, "SELECT count(*) FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                        " WHERE e.kind = 'examanswer'", "s", S(c, 0)));
    for (int i = 0; i < 4; i++)
        out_i(c, i + 2, sqli(0, "SELECT count(*) FROM disk.prop a JOIN disk.prop f ON f.o = a.o AND f.k = ? AND f.v = 1"
                                " WHERE a.k = 'examid' AND a.v = ?", "ss", flags[i], S(c, 0)));
    ret_i(c, 0);
}

/* localUpdateWithImportedExamHandle(imported exam, stored exam id, folder id): the stored exam
 * takes the imported exam's questions, sections and settings and keeps its id, server identity,
 * author and creation; the imported exam merges into it (its handles name the stored exam) */
static void m_update_with_imported(ctx_t *c)
{
    static const char *const keep[] = {"id", "serverid", "mtestmid", "author", "authorid", "createdseconds", "version", "private"};
    err_clear(c->h);
    jlong e = obj_eid(I(c, 0)), old = exam_ent(S(c, 1));
    if (!e || !old || e == old || !sqli(0, "SELECT count(*) FROM disk.ent WHERE id = ? AND kind = 'exam'", "i", e)) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        ret_i(c, -1);
        return;
    }
    if (*S(c, 2) && !folder_ent(S(c, 2))) {
        err_set(c->h, -1, 20, "The folder does not exist.", "文件夹不存在。");
        ret_i(c, -1);
        return;
    }
    char *nid = lgs(E(e), "id");
    int n;
    jlong *q = sqlis(&n, "SELECT o FROM disk.prop WHERE k = 'examid' AND v = ? AND o IN (SELECT id FROM disk.ent WHERE kind IN ('question', 'section'))",
                     "s", S(c, 1));
    for (int i = 0; i < n; i++) {
        sqlx("DELETE FROM disk.prop WHERE o = ?", "i", q[i]);
        sqlx("DELETE FROM disk.ent WHERE id = ?", "i", q[i]);
    }
    free(q);
    sqlx("UPDATE disk.prop SET v = ? WHERE k = 'examid' AND v = ? AND o IN (SELECT id FROM disk.ent WHERE kind IN ('question', 'section'))",
         "ss", S(c, 1), nid);
    jlong k = ent_new("kept");
    for (int i = 0; i < 8; i++)
        sqlx("INSERT INTO disk.prop(o, k, v) SELECT ?, k, v FROM disk.prop WHERE o = ? AND k = ?", "iis", k, old, keep[i]);
    for (int i = 0; i < 8; i++) sqlx("DELETE FROM disk.prop WHERE o = ? AND k = ?", "is", e, keep[i]);
    lcopy(E(e), E(old));
    lcopy(E(k), E(old));
    sqlx("DELETE FROM disk.prop WHERE o IN (?, ?)", "ii", k, e);
    sqlx("DELETE FROM disk.ent WHERE id IN (?, ?)", "ii", k, e);
    sqlx("UPDATE main.obj SET eid = ? WHERE eid = ?", "ii", old, e);
    ldel(E(old), "importpending");
    lss(E(old), "folderid", S(c, 2));
    lsi(E(old), "modifiedseconds", now_s());
    free(nid);
    ret_i(c, 0);
}

/* ---- MTOExamManager: the app release that the server announces ---- */

/* localGetAppLatestVersion(version, notes): the newest release of the app and its notes, as the
 * server's settings "server.appversion" and "server.appnotes" hold them; an error while the
 * server announces none */
static void m_app_latest(ctx_t *c)
{
    err_clear(c->h);
    char *v = lgs(ST, "server.appversion"), *n = lgs(ST, "server.appnotes");
    if (*v) {
        out_s(c, 0, v);
        out_s(c, 1, n);
        ret_i(c, 0);
    } else {
        err_set(c->h, -1, 1, "The server announces no app version.", "服务器没有发布应用版本。");
        ret_i(c, -1);
    }
    free(v);
    free(n);
}

/* ---- MTOExamManager: the app's own ad that the server offers ---- */

/* localHasAds(id, title, image url, target url, bundle url, bundle id): 1 with the ad while the
 * server offers one (its settings "server.ad.id", ".title", ".image", ".url", ".bundleurl",
 * ".bundleid"), else 0 */
static void m_has_ads(ctx_t *c)
{
    static const char *const keys[] = {"server.ad.id", "server.ad.title", "server.ad.image", "server.ad.url",
                                       "server.ad.bundleurl", "server.ad.bundleid"};
    char *id = lgs(ST, keys[0]);
    int has = *id != 0;
    free(id);
    for (int i = 0; i < 6; i++) {
        char *v = has ? lgs(ST, keys[i]) : xstrdup("");
        out_s(c, i, v);
        free(v);
    }
    ret_i(c, has);
}

/* localPlayAds(id, clicked): counts a showing of the ad, or a click on it, for the server */
static void m_play_ads(ctx_t *c)
{
    char k[160];
    snprintf(k, sizeof k, "ad.%s.%s", S(c, 0), I(c, 1) ? "clicks" : "shows");
    lsi(ST, k, lgi(ST, k, 0) + 1);
    ret_i(c, 0);
}

/* localGetCarousel(slot from 0, id, title, image url, link): 1 with the home banner's slide while
 * the server announces one in that slot (its settings "server.carousel.<slot>.id", ".title",
 * ".image", ".link"), else 0 */
static void m_carousel(ctx_t *c)
{
    static const char *const keys[] = {"id", "title", "image", "link"};
    int has = 0;
    for (int i = 0; i < 4; i++) {
        char k[96];
        snprintf(k, sizeof k, "server.carousel.%lld.%s", (long long) I(c, 0), keys[i]);
        char *v = lgs(ST, k);
        has |= *v != 0;
        out_s(c, i + 1, v);
        free(v);
    }
    ret_i(c, has);
}

/* ---- MTOExportExamTask: a stored exam as a .zip holding one .xlsx in the row layout ---- */

static void xml_put(buf_t *b, const char *s)
{
    for (; *s; s++) {
        if (*s == '<') b_str(b, "&lt;");
        else if (*s == '>') b_str(b, "&gt;");
        else if (*s == '&') b_str(b, "&amp;");
        else if (*s == '"') b_str(b, "&quot;");
        else if ((unsigned char) *s < 0x20 && *s != '\n' && *s != '\t') continue;
        else b_add(b, s, 1);
    }
}

static void xlsx_cell(buf_t *b, int row, int col, const char *v)
{
    if (!*v) return;
    char ref[96];
    snprintf(ref, sizeof ref, "<c r=\"%c%d\" t=\"inlineStr\"><is><t xml:space=\"preserve\">", 'A' + col, row);
    b_str(b, ref);
    xml_put(b, v);
    b_str(b, "</t></is></c>");
}

/* the text slots of family fam joined by new lines (malloc'd) */
char *slot_text(loc_t q, const char *fam)
{
    char k[64];
    snprintf(k, sizeof k, "%s.n", fam);
    int n = (int) lgi(q, k, 0);
    buf_t b = {0};
    for (int i = 0; i < n; i++) {
        snprintf(k, sizeof k, "%s.%d.t", fam, i);
        if (lgi(q, k, 0) != 0) continue;
        snprintf(k, sizeof k, "%s.%d", fam, i);
        char *t = lgs(q, k);
        if (*t) {
            if (b.n) b_str(&b, "\n");
            b_str(&b, t);
        }
        free(t);
    }
    return b_take(&b);
}

/* a question's right answer as the sheet's Answer column writes it: option letters, T or F, or
 * the blanks' answers separated by ';' (malloc'd) */
char *answer_text(loc_t q)
{
    buf_t a = {0};
    int len, t = (int) lgi(q, "questiontype", 0);
    if (t == 1 || t == 2 || t == 8 || t == 9 || t == 12 || t == 13 || t == 15) {
        jint *c = lgb(q, "ans.choice", &len);
        for (int k = 0; k < len / (int) sizeof(jint); k++) { char l[2] = {(char) ('A' + c[k] - 1), 0}; b_str(&a, l); }
        free(c);
    } else if (t == 4) {
        if (lhas(q, "ans.tf")) b_str(&a, lgi(q, "ans.tf", 0) ? "T" : "F");
    } else {
        char *f = lgb(q, "ans.fill", &len);
        for (int k = 0; k < len; k += strlen(f + k) + 1) {
            if (a.n) b_str(&a, ";");
            b_str(&a, f + k);
        }
        free(f);
    }
    return b_take(&a);
}

/* the sheet of one exam's questions: Stem, options, Answer, Explanation, Score, Section, Level */
static char *exam_sheet(const char *examid)
{
    int n;
    jlong *qs = sqlis(&n, "SELECT e.id FROM disk.ent e JOIN disk.prop a ON a.o = e.id AND a.k = 'examid' AND a.v = ?"
                          " JOIN disk.prop b ON b.o = e.id AND b.k = 'no' WHERE e.kind = 'question' ORDER BY b.v", "s", examid);
    int nopt = 0;
    for (int i = 0; i < n; i++) if (lgi(E(qs[i]), "optioncount", 0) > nopt) nopt = (int) lgi(E(qs[i]), "optioncount", 0);
    if (nopt > 26 - 6) nopt = 26 - 6;
    buf_t b = {0};
    b_str(&b, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<worksheet xmlns=\"http://schemas.openxmlformats.org/"
              "spreadsheetml/2006/main\"><sheetData><row r=\"1\">");
    xlsx_cell(&b, 1, 0, "Stem");
    for (int o = 0; o < nopt; o++) { char h[2] = {(char) ('A' + o), 0}; xlsx_cell(&b, 1, 1 + o, h); }
    static const char *const tail[] = {"Answer", "Explanation", "Score", "Section", "Level"};
    for (int k = 0; k < 5; k++) xlsx_cell(&b, 1, 1 + nopt + k, tail[k]);
    b_str(&b, "</row>");
    for (int i = 0; i < n; i++) {
        loc_t q = E(qs[i]);
        int row = i + 2;
        char r[32];
        snprintf(r, sizeof r, "<row r=\"%d\">", row);
        b_str(&b, r);
        char *v = slot_text(q, "desc");
        xlsx_cell(&b, row, 0, v);
        free(v);
        int no = (int) lgi(q, "optioncount", 0);
        for (int o = 0; o < no && o < nopt; o++) {
            char fam[16];
            snprintf(fam, sizeof fam, "opt.%d", o + 1);
            v = slot_text(q, fam);
            xlsx_cell(&b, row, 1 + o, v);
            free(v);
        }
        v = answer_text(q);
        xlsx_cell(&b, row, 1 + nopt, v);
        free(v);
        v = slot_text(q, "expl");
        xlsx_cell(&b, row, 2 + nopt, v);
        free(v);
        char num[32];
        snprintf(num, sizeof num, "%g", lgd(q, "score", 0));
        xlsx_cell(&b, row, 3 + nopt, num);
        v = lgs(q, "sectiontitle");
        xlsx_cell(&b, row, 4 + nopt, v);
        free(v);
        if (lgi(q, "level", 0) > 0) {
            snprintf(num, sizeof num, "%lld", (long long) lgi(q, "level", 0));
            xlsx_cell(&b, row, 5 + nopt, num);
        }
        b_str(&b, "</row>");
    }
    b_str(&b, "</sheetData></worksheet>");
    free(qs);
    return b_take(&b);
}

static void add_text(zipw_t *w, const char *name, const char *text) { zipw_add(w, name, text, strlen(text)); }

static int write_xlsx(const char *path, const char *sheet)
{
    zipw_t w;
    memset(&w, 0, sizeof w);
    add_text(&w, "[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
             "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
             "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
             "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
             "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
             "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>"
             "</Types>");
    add_text(&w, "_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
             "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
             "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"xl/workbook.xml\"/>"
             "</Relationships>");
    add_text(&w, "xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
             "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" "
             "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
             "<sheets><sheet name=\"Sheet1\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
    add_text(&w, "xl/_rels/workbook.xml.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
             "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
             "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet\" Target=\"worksheets/sheet1.xml\"/>"
             "</Relationships>");
    add_text(&w, "xl/worksheets/sheet1.xml", sheet);
    return zipw_save(&w, path);
}

/* ---- the score tables of a homework's pages (localExcelFile*): one sheet of text rows, written
 * as an .xlsx to the path the create call names once it is closed ---- */

static buf_t xl_sheet;
static char *xl_path;
static int xl_rows;

/* localExcelFileCreate(path, rows, columns): starts the sheet */
static void m_excel_create(ctx_t *c)
{
    free(xl_sheet.p);
    free(xl_path);
    memset(&xl_sheet, 0, sizeof xl_sheet);
    xl_path = *S(c, 0) ? xstrdup(S(c, 0)) : NULL;
    xl_rows = 0;
    b_str(&xl_sheet, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<worksheet xmlns=\"http://schemas.openxmlformats.org/"
                     "spreadsheetml/2006/main\"><sheetData>");
    ret_i(c, xl_path ? 0 : -1);
}

/* localExcelFileAddRow(cells): the next row, one cell a string */
static void m_excel_add_row(ctx_t *c)
{
    if (!xl_path) { ret_i(c, -1); return; }
    int n;
    char **v = SA(c, 0, &n), r[32];
    snprintf(r, sizeof r, "<row r=\"%d\">", ++xl_rows);
    b_str(&xl_sheet, r);
    for (int i = 0; i < n && i < 26; i++) xlsx_cell(&xl_sheet, xl_rows, i, v[i]);
    b_str(&xl_sheet, "</row>");
    free_ss(v, n);
    ret_i(c, 0);
}

/* localExcelFileClose(): writes the sheet; 0 when the file is written */
static void m_excel_close(ctx_t *c)
{
    if (!xl_path) { ret_i(c, -1); return; }
    b_str(&xl_sheet, "</sheetData></worksheet>");
    int rc = write_xlsx(xl_path, xl_sheet.p);
    free(xl_sheet.p);
    free(xl_path);
    memset(&xl_sheet, 0, sizeof xl_sheet);
    xl_path = NULL;
    ret_i(c, rc);
}

/* a file name from a title: path separators and other unsafe characters become '_' */
static char *safe_name(const char *title)
{
    char *s = xstrdup(*title ? title : "exam");
    for (char *p = s; *p; p++) if (strchr("/\\:*?\"<>|", *p) || (unsigned char) *p < 0x20) *p = '_';
    return s;
}

static void x_initialise(ctx_t *c)
{
    jlong h = obj_new("MTOExportExamTask");
    lsi(L(h), "db", I(c, 0));
    lss(L(h), "userid", S(c, 1));
    lss(L(h), "dir", S(c, 2));
    lss(L(h), "lang", S(c, 3));
    set_self(c, h);
}

/* exportExam(exam id): writes <dir>/<title>.zip with <title>.xlsx in it, at once */
static void x_export(ctx_t *c)
{
    err_clear(c->h);
    const char *id = S(c, 0);
    lss(L(c->h), "examid", id);
    jlong e = sqli(0, "SELECT e.id FROM disk.ent e JOIN disk.prop p ON p.o = e.id AND p.k = 'id' AND p.v = ? WHERE e.kind = 'exam'", "s", id);
    if (!e || !*id) {
        err_set(c->h, -1, 23, "The exam does not exist.", "试卷不存在。");
        lsi(L(c->h), "finished", -1);
        ret_i(c, -1);
        return;
    }
    char *title = lgs(E(e), "title"), *name = safe_name(title), *dir = lgs(L(c->h), "dir");
    mkdir(dir, 0777);
    char *tmp = malloc(strlen(dir) + strlen(name) + 16), *out = malloc(strlen(dir) + strlen(name) + 16);
    const char *sep = *dir && dir[strlen(dir) - 1] != '/' ? "/" : "";
    sprintf(tmp, "%s%s%s.xlsx", dir, sep, name);
    sprintf(out, "%s%s%s.zip", dir, sep, name);
    char *sheet = exam_sheet(id);
    int rc = write_xlsx(tmp, sheet);
    if (rc == 0) {
        zip_t z;
        rc = zip_open(&z, tmp);
        if (rc == 0) {
            zipw_t w;
            memset(&w, 0, sizeof w);
            char *inner = malloc(strlen(name) + 8);
            sprintf(inner, "%s.xlsx", name);
            zipw_add(&w, inner, z.d, z.n);
            rc = zipw_save(&w, out);
            free(inner);
        }
        free(z.d);
        remove(tmp);
    }
    int n = (int) lgi(E(e), "questionscount", 0);
    lsi(L(c->h), "progress", n);
    lsi(L(c->h), "total", n);
    lsi(L(c->h), "running", 0);
    if (rc) err_set(c->h, -1, 32, "The exam could not be written to a file.", "无法写入试卷文件。");
    else lss(L(c->h), "exportedfilepath", out);
    lsi(L(c->h), "finished", rc ? -1 : 0);
    free(sheet);
    free(title);
    free(name);
    free(dir);
    free(tmp);
    free(out);
    ret_i(c, 0);
}

/* ---- backups (.mtb): a zip holding a copy of the local store; restoring replaces the store ---- */

static char *join_path(const char *dir, const char *name)
{
    char *p = malloc(strlen(dir) + strlen(name) + 2);
    sprintf(p, *dir && dir[strlen(dir) - 1] != '/' ? "%s/%s" : "%s%s", dir, name);
    return p;
}

static void fail_m(ctx_t *c, int code, const char *en, const char *zh)
{
    err_set(c->h, -1, code, en, zh);
    ret_i(c, -1);
}

/* localExportBackupFile(folder, file name, out path, password) */
static void m_export_backup(ctx_t *c)
{
    err_clear(c->h);
    char *db = join_path(S(c, 0), ".backup.db"), *out = join_path(S(c, 0), S(c, 1));
    remove(db);
    int rc = sqlx("ATTACH DATABASE ? AS bk", "s", db) == SQLITE_DONE ? 0 : -1;
    if (rc == 0) {
        if (sqlx("CREATE TABLE bk.ent AS SELECT * FROM disk.ent", "") != SQLITE_DONE
            || sqlx("CREATE TABLE bk.prop AS SELECT * FROM disk.prop", "") != SQLITE_DONE) rc = -1;
        sqlx("DETACH DATABASE bk", "");
    }
    zip_t z = {0};
    if (rc == 0 && zip_open(&z, db) == 0) {
        zipw_t w;
        memset(&w, 0, sizeof w);
        zipw_add(&w, "mtestm.db", z.d, z.n);
        if (*S(c, 3)) {
            char lock[16];
            snprintf(lock, sizeof lock, "%08lx", (unsigned long) crc32(0, (const Bytef *) S(c, 3), strlen(S(c, 3))));
            zipw_add(&w, "lock", lock, strlen(lock));
        }
        rc = zipw_save(&w, out);
    } else rc = -1;
    free(z.d);
    remove(db);
    if (rc) fail_m(c, 33, "The backup file could not be written.", "无法写入备份文件。");
    else {
        out_s(c, 2, out);
        ret_i(c, 0);
    }
    free(db);
    free(out);
}

/* localImportBackupFile(backup file, scratch folder, password): the backup's store replaces the
 * local one (exams, folders, answers, account); handles to the old entities point nowhere */
static void m_import_backup(ctx_t *c)
{
    err_clear(c->h);
    zip_t z;
    long len = 0;
    char *data = NULL, *lock = NULL;
    if (zip_open(&z, S(c, 0)) == 0) {
        data = zip_read(&z, "mtestm.db", &len);
        lock = zip_read(&z, "lock", NULL);
    }
    free(z.d);
    if (!data) {
        free(lock);
        fail_m(c, 34, "The file is not a backup of this app.", "这不是本应用的备份文件。");
        return;
    }
    char want[16];
    snprintf(want, sizeof want, "%08lx", (unsigned long) crc32(0, (const Bytef *) S(c, 2), strlen(S(c, 2))));
    if (lock && strcmp(lock, want)) {
        free(lock);
        free(data);
        fail_m(c, 35, "The password is wrong.", "密码错误。");
        return;
    }
    free(lock);
    char *db = join_path(S(c, 1), "backup.db");
    FILE *f = fopen(db, "wb");
    int rc = f && fwrite(data, 1, len, f) == (size_t) len ? 0 : -1;
    if (f) fclose(f);
    free(data);
    if (rc == 0 && sqlx("ATTACH DATABASE ? AS bk", "s", db) == SQLITE_DONE) {
        if (sqli(0, "SELECT count(*) FROM bk.sqlite_master WHERE name IN ('ent', 'prop')", "") != 2) rc = -1;
        else {
            sqlx("BEGIN", "");
            if (sqlx("DELETE FROM disk.prop", "") != SQLITE_DONE || sqlx("DELETE FROM disk.ent", "") != SQLITE_DONE
                || sqlx("INSERT INTO disk.ent SELECT * FROM bk.ent", "") != SQLITE_DONE
                || sqlx("INSERT INTO disk.prop SELECT * FROM bk.prop", "") != SQLITE_DONE) {
                sqlx("ROLLBACK", "");
                rc = -1;
            } else sqlx("COMMIT", "");
        }
        sqlx("DETACH DATABASE bk", "");
        if (rc == 0) sqlx("DELETE FROM main.obj WHERE eid > 0", "");
    } else rc = -1;
    remove(db);
    free(db);
    if (rc) fail_m(c, 34, "The file is not a backup of this app.", "这不是本应用的备份文件。");
    else ret_i(c, 0);
}

const hdef_t import_h[] = {
    {"MTOImportExamTask.initialise", t_initialise},
    {"MTOImportExamTask.importExam", t_import},
    {"MTOImportExamTask.waitTillFinish", t_wait},
    {"MTOImportExamTask.stop", t_stop},
    {"MTOImportExamTask.combineSheets", t_combine},
    {"MTOImportSheetResult.getContainsUtf8mb4CharsRows", r_utf8mb4},
    {"MTOExamManager.localAddImportedExamHandle", m_add_imported},
    {"MTOExamManager.localGetUserExamQuestionCount", m_user_question_count},
    {"MTOExamManager.localUpdateWithImportedExamHandle", m_update_with_imported},
    {"MTOExamManager.localGetAppLatestVersion", m_app_latest},
    {"MTOExamManager.localHasAds", m_has_ads},
    {"MTOExamManager.localPlayAds", m_play_ads},
    {"MTOExamManager.localGetCarousel", m_carousel},
    {"MTOExportExamTask.initialise", x_initialise},
    {"MTOExportExamTask.exportExam", x_export},
    {"MTOExportExamTask.waitTillFinish", t_wait},
    {"MTOExportExamTask.stop", t_stop},
    {"MTOExamManager.localExportBackupFile", m_export_backup},
    {"MTOExamManager.localImportBackupFile", m_import_backup},
    {"MTOExamManager.localExcelFileCreate", m_excel_create},
    {"MTOExamManager.localExcelFileAddRow", m_excel_add_row},
    {"MTOExamManager.localExcelFileClose", m_excel_close},
    {0, 0}
};
