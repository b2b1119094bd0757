package io.rong.common.translation;

/**
 * A message as handed to JS.
 */
public interface ITranslatedMessage {
}
