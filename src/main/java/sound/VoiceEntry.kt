package sound

/** A downloaded TTS voice of one locale. */
class VoiceEntry
