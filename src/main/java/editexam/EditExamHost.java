package editexam;

/**
 * The exam editor screen that owns the section list; rows reach it through this type.
 */
public interface EditExamHost {
}
