-- Stand-in Voyager server: schema and sample sessions of its in-memory database.
-- demo is 0 for regular sessions and 1 for demo sessions; ids are given out in insert order.
CREATE TABLE sessions (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  description VARCHAR(4000) NOT NULL,
  demo INT NOT NULL,
  host VARCHAR(255)
);
CREATE TABLE streams (
  session_id INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  PRIMARY KEY (session_id, name)
);
CREATE TABLE stream_keys (
  session_id INT NOT NULL,
  stream VARCHAR(255) NOT NULL,
  keyname VARCHAR(255) NOT NULL,
  keyvalue VARCHAR(4000) NOT NULL,
  PRIMARY KEY (session_id, stream, keyname)
);

INSERT INTO sessions (name, description, demo, host) VALUES
  ('Weekly Staff Meeting', 'Staff meeting of the multimedia group.
Agenda: server release, lab schedule.
Recorded in room 101.', 0, 'localhost'),
  ('Networking Seminar', 'Seminar on IP multicast routing.', 0, 'localhost'),
  ('Thesis Defense', 'Defense of a thesis on adaptive video coding.', 0, 'localhost'),
  ('Demo: Campus Tour', 'A short tour of the campus, for demonstrations.', 1, 'localhost'),
  ('Demo: Lecture Excerpt', 'Ten minutes of an introductory lecture.', 1, 'localhost');

INSERT INTO streams (session_id, name) VALUES
  (1, 'audio'), (1, 'video'), (2, 'audio'), (2, 'video'), (3, 'audio'), (3, 'video'),
  (4, 'audio'), (4, 'video'), (5, 'audio'), (5, 'video');

INSERT INTO stream_keys (session_id, stream, keyname, keyvalue) VALUES
  (1, 'audio', 'sdes_cname', 'chair@meeting'), (1, 'audio', 'packet_types', '0'),
  (1, 'audio', 'duration', '125.7'), (1, 'audio', 'bytes', '1005600'),
  (1, 'video', 'sdes_cname', 'camera@meeting'), (1, 'video', 'packet_types', '31'),
  (1, 'video', 'duration', '120'), (1, 'video', 'bytes', '1536000'),
  (2, 'audio', 'sdes_cname', 'speaker@seminar'), (2, 'audio', 'packet_types', '0'),
  (2, 'audio', 'duration', '3600'), (2, 'audio', 'bytes', '28800000'),
  (2, 'video', 'sdes_cname', 'camera@seminar'), (2, 'video', 'packet_types', '31'),
  (2, 'video', 'duration', '3600'), (2, 'video', 'bytes', '57600000'),
  (3, 'audio', 'sdes_cname', 'candidate@defense'), (3, 'audio', 'packet_types', '0'),
  (3, 'audio', 'duration', '2700'), (3, 'audio', 'bytes', '21600000'),
  (3, 'video', 'sdes_cname', 'camera@defense'), (3, 'video', 'packet_types', '31'),
  (3, 'video', 'duration', '2700'), (3, 'video', 'bytes', '43200000'),
  (4, 'audio', 'sdes_cname', 'guide@tour'), (4, 'audio', 'packet_types', '0'),
  (4, 'audio', 'duration', '300'), (4, 'audio', 'bytes', '2400000'),
  (4, 'video', 'sdes_cname', 'camera@tour'), (4, 'video', 'packet_types', '31'),
  (4, 'video', 'duration', '300'), (4, 'video', 'bytes', '4800000'),
  (5, 'audio', 'sdes_cname', 'lecturer@hall'), (5, 'audio', 'packet_types', '0'),
  (5, 'audio', 'duration', '600'), (5, 'audio', 'bytes', '4800000'),
  (5, 'video', 'sdes_cname', 'camera@hall'), (5, 'video', 'packet_types', '31'),
  (5, 'video', 'duration', '600'), (5, 'video', 'bytes', '9600000');
