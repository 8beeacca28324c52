package xyz.evvivio.harp.data

data class Profile(
    val uuid: String,
    val name: String,
    val metadata: Metadata,
    val journals: List<Journal>,
    val documents: List<Document>,
    val reminders: List<Reminder>,
    val type: ProfileType = ProfileType.HUMAN,
)
