package udb;

/**
 * The question-bank search screen that owns the result list; rows reach it through this type.
 */
public interface UdbSearchHost {
}
