-- Source of the bundled database braridor10.db (assets/databases), read by database/DatabaseAccess.
-- Build: sqlite3 braridor10.db < braridor10.sql. Helper tables are TEMP, so they stay out of the file.
-- Texts are short: every number table pairs its title with the short meaning of the number.
PRAGMA encoding = 'UTF-8';
BEGIN;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE TABLE_DESCRIPTION (table_name TEXT, category TEXT, description TEXT);

-- Short meaning of each number per language (0 for challenges and karmic digits; 11, 22, 33 master numbers).
CREATE TEMP TABLE mn (l TEXT, n INTEGER, t TEXT);
INSERT INTO mn VALUES
('ru',0,'скрытый потенциал и свобода выбора'),('ru',1,'лидерство, воля и независимость'),('ru',2,'партнёрство, такт и сотрудничество'),
('ru',3,'творчество, радость и самовыражение'),('ru',4,'порядок, труд и стабильность'),('ru',5,'свобода, перемены и приключения'),
('ru',6,'забота, семья и ответственность'),('ru',7,'мудрость, анализ и поиск смысла'),('ru',8,'сила, успех и материальный результат'),
('ru',9,'сострадание, служение и завершение'),('ru',11,'интуиция, вдохновение и духовное озарение'),
('ru',22,'мастер-строитель, воплощение больших планов'),('ru',33,'мастер-учитель, любовь и служение людям'),
('en',0,'hidden potential and free choice'),('en',1,'leadership, will and independence'),('en',2,'partnership, tact and cooperation'),
('en',3,'creativity, joy and self-expression'),('en',4,'order, work and stability'),('en',5,'freedom, change and adventure'),
('en',6,'care, family and responsibility'),('en',7,'wisdom, analysis and inner search'),('en',8,'power, success and material results'),
('en',9,'compassion, service and completion'),('en',11,'intuition, inspiration and spiritual insight'),
('en',22,'the master builder who makes big plans real'),('en',33,'the master teacher, love and service to others'),
('es',0,'potencial oculto y libertad de elegir'),('es',1,'liderazgo, voluntad e independencia'),('es',2,'pareja, tacto y cooperación'),
('es',3,'creatividad, alegría y expresión'),('es',4,'orden, trabajo y estabilidad'),('es',5,'libertad, cambio y aventura'),
('es',6,'cuidado, familia y responsabilidad'),('es',7,'sabiduría, análisis y búsqueda interior'),('es',8,'poder, éxito y logros materiales'),
('es',9,'compasión, servicio y cierre de ciclos'),('es',11,'intuición, inspiración y visión espiritual'),
('es',22,'el maestro constructor que hace reales grandes planes'),('es',33,'el maestro guía, amor y servicio a los demás'),
('pt',0,'potencial oculto e liberdade de escolha'),('pt',1,'liderança, vontade e independência'),('pt',2,'parceria, tato e cooperação'),
('pt',3,'criatividade, alegria e expressão'),('pt',4,'ordem, trabalho e estabilidade'),('pt',5,'liberdade, mudança e aventura'),
('pt',6,'cuidado, família e responsabilidade'),('pt',7,'sabedoria, análise e busca interior'),('pt',8,'poder, sucesso e conquistas materiais'),
('pt',9,'compaixão, serviço e fim de ciclos'),('pt',11,'intuição, inspiração e visão espiritual'),
('pt',22,'o mestre construtor que realiza grandes planos'),('pt',33,'o mestre guia, amor e serviço aos outros'),
('fr',0,'potentiel caché et liberté de choix'),('fr',1,'leadership, volonté et indépendance'),('fr',2,'partenariat, tact et coopération'),
('fr',3,'créativité, joie et expression'),('fr',4,'ordre, travail et stabilité'),('fr',5,'liberté, changement et aventure'),
('fr',6,'soin, famille et responsabilité'),('fr',7,'sagesse, analyse et quête intérieure'),('fr',8,'pouvoir, réussite et résultats matériels'),
('fr',9,'compassion, service et fin de cycle'),('fr',11,'intuition, inspiration et vision spirituelle'),
('fr',22,'le maître bâtisseur qui réalise de grands projets'),('fr',33,'le maître guide, amour et service aux autres'),
('de',0,'verborgenes Potenzial und freie Wahl'),('de',1,'Führung, Willenskraft und Unabhängigkeit'),('de',2,'Partnerschaft, Taktgefühl und Zusammenarbeit'),
('de',3,'Kreativität, Freude und Ausdruck'),('de',4,'Ordnung, Arbeit und Stabilität'),('de',5,'Freiheit, Wandel und Abenteuer'),
('de',6,'Fürsorge, Familie und Verantwortung'),('de',7,'Weisheit, Analyse und innere Suche'),('de',8,'Macht, Erfolg und materielle Ergebnisse'),
('de',9,'Mitgefühl, Dienst und Abschluss'),('de',11,'Intuition, Inspiration und geistige Einsicht'),
('de',22,'der Meisterbaumeister, der große Pläne verwirklicht'),('de',33,'der Meisterlehrer, Liebe und Dienst am Nächsten'),
('it',0,'potenziale nascosto e libertà di scelta'),('it',1,'guida, volontà e indipendenza'),('it',2,'collaborazione, tatto e armonia'),
('it',3,'creatività, gioia ed espressione'),('it',4,'ordine, lavoro e stabilità'),('it',5,'libertà, cambiamento e avventura'),
('it',6,'cura, famiglia e responsabilità'),('it',7,'saggezza, analisi e ricerca interiore'),('it',8,'potere, successo e risultati materiali'),
('it',9,'compassione, servizio e chiusura dei cicli'),('it',11,'intuizione, ispirazione e visione spirituale'),
('it',22,'il maestro costruttore che realizza grandi progetti'),('it',33,'il maestro guida, amore e servizio agli altri');

-- Key sets, as the calculators return them: M master, S master without 33, R 1..9, D day 1..31, C challenge 0..8, K karmic digit 0..9.
CREATE TEMP TABLE st (k TEXT, n INTEGER);
WITH RECURSIVE c(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM c WHERE n < 33)
INSERT INTO st SELECT k, n FROM c, (SELECT 'M' k UNION SELECT 'S' UNION SELECT 'R' UNION SELECT 'D' UNION SELECT 'C' UNION SELECT 'K')
WHERE (k IN ('M','S','R') AND n BETWEEN 1 AND 9) OR (k = 'M' AND n IN (11,22,33)) OR (k = 'S' AND n IN (11,22))
   OR (k = 'D' AND n BETWEEN 1 AND 31) OR (k = 'C' AND n <= 8) OR (k = 'K' AND n <= 9);

-- Tables with their title (the DbTablesManager title where there is one) and key set; k NULL: only its info row.
CREATE TEMP TABLE tp (tbl TEXT, l TEXT, k TEXT, title TEXT);
INSERT INTO tp VALUES
('BIRTHDAY_CODE_RUS','ru','R','Код Дня Рождения'),('BIRTHDAY_NUMBER_RUS','ru','D','Число Дня Рождения'),
('DAILY_LUCKY_NUMBER_RUS','ru','R','Счастливое Число дня'),('CHARACTER_NUMBER_RUS','ru','R','Число Характера'),
('LIFE_PATH_NUMBER_RUS','ru','M','Число Жизненного Пути'),('LUCKY_GEM_RUS','ru','R','Камень Удачи'),
('MONEY_NUMBER_RUS','ru','R','Число Денег'),('PERSONAL_DAY_RUS','ru','R','Число Дня'),('PERSONAL_MONTH_RUS','ru','R','Число Месяца'),
('PERSONAL_YEAR_RUS','ru','R','Число Года'),('SOUL_URGE_NUMBER_RUS','ru','S','Число Души'),('ACHIEVEMENT_NUMBER_RUS','ru','R','Число Пика'),
('CHALLENGE_NUMBER_RUS','ru','C','Число Испытания'),('LOVE_COMPATIBILITY_RUS','ru','R','Совместимость'),('LOVE_NUMBER_RUS','ru','R','Число Любви'),
('BALANCE_NUMBER_RUS','ru','R','Число Равновесия'),('EXPRESSION_NUMBER_RUS','ru','M','Число Экспрессии'),
('INTELLIGENCE_NUMBER_RUS','ru','R','Число Разума'),('MARRIAGE_NUMBER_RUS','ru','R','Число Брака'),('MATURITY_NUMBER_RUS','ru','M','Число Зрелости'),
('NAME_NUMBER_RUS','ru','R','Число Имени'),('PERSONALITY_NUMBER_RUS','ru','S','Число Личности'),('REALIZATION_NUMBER_RUS','ru','R','Число Реализации'),
('BIRTHDAY_CODE_ENG','en','R','Birthday Code'),('BIRTHDAY_NUMBER_ENG','en','D','Birthday Number'),('DAILY_LUCKY_NUMBER_ENG','en','R','Daily Lucky Number'),
('DESIRE_NUMBER_ENG','en','R','Desire Number'),('LIFE_PATH_NUMBER_ENG','en','M','Life Path Number'),('LUCKY_GEM_ENG','en','R','Lucky Gem'),
('MONEY_NUMBER_ENG','en','R','Money Number'),('PERSONAL_DAY_ENG','en','R','Personal Day Number'),('PERSONAL_MONTH_ENG','en','R','Month Number'),
('PERSONAL_YEAR_ENG','en','R','Year Number'),('SOUL_URGE_NUMBER_ENG','en','S','Soul Number'),('EXPRESSION_NUMBER_ENG','en','M','Expression Number'),
('MARRIAGE_NUMBER_ENG','en','R','Marriage Number'),('MATURITY_NUMBER_ENG','en','M','Maturity Number'),('NAME_NUMBER_ENG','en','R','Name Number'),
('PERSONALITY_NUMBER_ENG','en','S','Personality Number'),('CHALLENGE_NUMBER_ENG','en','C','Challenge Number'),
('REALIZATION_NUMBER_ENG','en','R','Realization Number'),
('ACHIEVEMENT_NUMBER_ESP','es','R','Número de los Pináculos'),('BIRTHDAY_CODE_ESP','es','R','Numero de Nacimiento'),
('BIRTHDAY_NUMBER_ESP','es','D','Numero del dia de nacimiento'),('CHALLENGE_NUMBER_ESP','es','C','Número de desafío'),
('COUPLE_NUMBER_ESP','es','R','Número de la pareja'),('DAILY_LUCKY_NUMBER_ESP','es','R','Número de la suerte para hoy'),
('DESTINY_NUMBER_ESP','es','M','Numero de Destino'),('EXPRESSION_NUMBER_ESP','es','M','Número de Expresión'),
('LIFE_PATH_NUMBER_ESP','es','M','Número del camino de vida'),('MATURITY_NUMBER_ESP','es','M','Número de la madurez'),
('NAME_NUMBER_ESP','es','R','Numero de Nombre'),('PERSONALITY_NUMBER_ESP','es','S','Numero de Personalidad'),
('PERSONAL_DAY_ESP','es','R','Número de día personal'),('PERSONAL_MONTH_ESP','es','R','Número del Mes Personal'),
('PERSONAL_YEAR_ESP','es','R','Año Personal'),('POTENTIAL_NUMBER_ESP','es','R','Numero Potencial'),('SOUL_URGE_NUMBER_ESP','es','S','Numero del alma'),
('PERSONAL_YEAR_PORT','pt','R','Número do Ano'),('PERSONAL_MONTH_PORT','pt','R','Número do Mês'),('PERSONAL_DAY_PORT','pt','R','Número Pessoal do Dia'),
('DAILY_LUCKY_NUMBER_PORT','pt','R','Número da Sorte Diário'),('LIFE_PATH_NUMBER_PORT','pt','M','Número do Caminho de Vida'),
('SOUL_URGE_NUMBER_PORT','pt','S','Número da Alma'),('CHALLENGE_NUMBER_PORT','pt','C','Número do Desafio'),('NAME_NUMBER_PORT','pt','R','Número do Nome'),
('DESIRE_NUMBER_PORT','pt','R','Número do Desejo'),('MARRIAGE_NUMBER_PORT','pt','R','Número de Casamento'),
('EXPRESSION_NUMBER_PORT','pt','M','Número da Expressão'),('REALIZATION_NUMBER_PORT','pt','R','Número de Realização'),
('PERSONALITY_NUMBER_PORT','pt','S','Número de Personalidade'),('MATURITY_NUMBER_PORT','pt','M','Número de Maturidade'),
('BIRTHDAY_CODE_PORT','pt','R','Código de Data de Nascimento'),('BIRTHDAY_NUMBER_PORT','pt','D','Número de Data de Nascimento'),
('LUCKY_GEM_PORT','pt','R','Joia da Sorte'),('MONEY_NUMBER_PORT','pt','R','Número do Dinheiro'),('COUPLE_NUMBER_PORT','pt','R','Número do Parceiro'),
('PERSONAL_YEAR_FR','fr','R','Numéro de l''année'),('PERSONAL_MONTH_FR','fr','R','Numéro du mois'),('PERSONAL_DAY_FR','fr','R','Numéro du jour personnel'),
('DAILY_LUCKY_NUMBER_FR','fr','R','Numéro de chance quotidien'),('LIFE_PATH_NUMBER_FR','fr','M','Numéro de chemin de vie'),
('SOUL_URGE_NUMBER_FR','fr','S','Numéro de l''âme'),('CHALLENGE_NUMBER_FR','fr','C','Numéro de défi'),('NAME_NUMBER_FR','fr','R','Numéro de nom'),
('DESIRE_NUMBER_FR','fr','R','Numéro du désir'),('MARRIAGE_NUMBER_FR','fr','R','Numéro de mariage'),
('EXPRESSION_NUMBER_FR','fr','M','Numéro d''expression'),('REALIZATION_NUMBER_FR','fr','R','Nombre de la réalisation'),
('PERSONALITY_NUMBER_FR','fr','S','Numéro de la personnalité'),('MATURITY_NUMBER_FR','fr','M','Numéro de maturité'),
('BIRTHDAY_CODE_FR','fr','R','Code de jour de naissance'),('BIRTHDAY_NUMBER_FR','fr','D','Numéro de naissance'),
('LUCKY_GEM_FR','fr','R','Pierre précieuse porte-bonheur'),('MONEY_NUMBER_FR','fr','R','Numéro d''argent'),('COUPLE_NUMBER_FR','fr','R','Numéro de couple'),
('PERSONAL_YEAR_DE','de','R','Jahreszahl'),('PERSONAL_MONTH_DE','de','R','Monatszahl'),('PERSONAL_DAY_DE','de','R','Persönliche Tagesnummer'),
('DAILY_LUCKY_NUMBER_DE','de','R','Tägliche Glückszahl'),('LIFE_PATH_NUMBER_DE','de','M','Lebenspfadnummer'),('SOUL_URGE_NUMBER_DE','de','S','Seelenzahl'),
('CHALLENGE_NUMBER_DE','de','C','Herausforderungsnummer'),('NAME_NUMBER_DE','de','R','Namenummer'),('DESIRE_NUMBER_DE','de','R','Wunschnummer'),
('MARRIAGE_NUMBER_DE','de','R','Ehenummer'),('EXPRESSION_NUMBER_DE','de','M','Ausdrucksnummer'),('REALIZATION_NUMBER_DE','de','R','Realisierungsnummer'),
('PERSONALITY_NUMBER_DE','de','S','Persönlichkeitsnummer'),('MATURITY_NUMBER_DE','de','M','Reifezahl'),('BIRTHDAY_CODE_DE','de','R','Geburtstagscode'),
('BIRTHDAY_NUMBER_DE','de','D','Geburtstagsnummer'),('LUCKY_GEM_DE','de','R','Glücksstein'),('MONEY_NUMBER_DE','de','R','Geldnummer'),
('PERSONAL_YEAR_IT','it','R','Numero dell''anno'),('PERSONAL_MONTH_IT','it','R','Numero del mese'),('PERSONAL_DAY_IT','it','R','Numero del giorno personale'),
('DAILY_LUCKY_NUMBER_IT','it','R','Numero fortunato giornaliero'),('LIFE_PATH_NUMBER_IT','it','M','Numero del percorso di vita'),
('SOUL_URGE_NUMBER_IT','it','S','Numero dell''Anima'),('CHALLENGE_NUMBER_IT','it','C','Numero di sfida'),('NAME_NUMBER_IT','it','R','Numero del nome'),
('DESIRE_NUMBER_IT','it','R','Numero del desiderio'),('MARRIAGE_NUMBER_IT','it','R','Numero del matrimonio'),
('EXPRESSION_NUMBER_IT','it','M','Numero di espressione'),('REALIZATION_NUMBER_IT','it','R','Numero Realizzazione'),
('PERSONALITY_NUMBER_IT','it','S','Numero della personalità'),('MATURITY_NUMBER_IT','it','M','Numero Maturità'),
('BIRTHDAY_CODE_IT','it','R','Codice di compleanno'),('BIRTHDAY_NUMBER_IT','it','D','Numero di compleanno'),('LUCKY_GEM_IT','it','R','Gemma fortunata'),
('MONEY_NUMBER_IT','it','R','Numero del denaro'),
('KARMIC_LESSON_ESP','es',NULL,'Ley Kármica'),
('BIORITHMS_RUS','ru',NULL,'Биоритмы'),('BIORITHMS_ENG','en',NULL,'Biorhythms'),('BIORITHMS_ESP','es',NULL,'Biorritmos'),
('BIORITHMS_PORT','pt',NULL,'Biorritmos'),('BIORITHMS_FR','fr',NULL,'Biorythmes'),('BIORITHMS_DE','de',NULL,'Biorhythmen'),('BIORITHMS_IT','it',NULL,'Bioritmi'),
('BIORITHM_COMPATIBILITY_RUS','ru',NULL,'Совместимость биоритмов'),('BIORITHM_COMPATIBILITY_ENG','en',NULL,'Biorhythm compatibility'),
('BIORITHM_COMPATIBILITY_ESP','es',NULL,'Compatibilidad de biorritmos'),('BIORITHM_COMPATIBILITY_PORT','pt',NULL,'Compatibilidade de biorritmos'),
('BIORITHM_COMPATIBILITY_FR','fr',NULL,'Compatibilité des biorythmes'),('BIORITHM_COMPATIBILITY_DE','de',NULL,'Biorhythmus-Kompatibilität'),
('BIORITHM_COMPATIBILITY_IT','it',NULL,'Compatibilità dei bioritmi'),
('SECONDARY_BIORYTHMS_RUS','ru',NULL,'Второстепенные биоритмы'),('SECONDARY_BIORYTHMS_ENG','en',NULL,'Secondary biorhythms'),
('SECONDARY_BIORYTHMS_ESP','es',NULL,'Biorritmos secundarios'),('SECONDARY_BIORITHMS_PORT','pt',NULL,'Biorritmos secundários'),
('SECONDARY_BIORITHMS_FR','fr',NULL,'Biorythmes secondaires'),('SECONDARY_BIORITHMS_DE','de',NULL,'Sekundäre Biorhythmen'),
('SECONDARY_BIORITHMS_IT','it',NULL,'Bioritmi secondari'),
('LIFE_PATH_NUMBER_COMPAT_RUS','ru',NULL,'Совместимость по числу жизненного пути'),('LIFE_PATH_NUMBER_COMPAT_ENG','en',NULL,'Life path compatibility'),
('LIFE_PATH_NUMBER_COMPAT_ESP','es',NULL,'Compatibilidad del camino de vida'),('LIFE_PATH_NUMBER_COMPAT_PORT','pt',NULL,'Compatibilidade do caminho de vida'),
('LIFE_PATH_NUMBER_COMPAT_FR','fr',NULL,'Compatibilité du chemin de vie'),('LIFE_PATH_NUMBER_COMPAT_DE','de',NULL,'Lebensweg-Kompatibilität'),
('LIFE_PATH_NUMBER_COMPAT_IT','it',NULL,'Compatibilità del percorso di vita'),
('PSYCHOMATRIX_LINES_COMPAT_RUS','ru',NULL,'Совместимость по психоматрице'),('PSYCHOMATRIX_LINES_COMPAT_ENG','en',NULL,'Psychomatrix compatibility'),
('PSYCHOMATRIX_DE','de',NULL,'Psychomatrix-Kompatibilität'),('PSYCHOMATRIX_IT','it',NULL,'Compatibilità della psicomatrice');

-- Number tables: "<title> <n>: <meaning>." (numbers above 9 other than 11, 22, 33 take the meaning of their digit root).
CREATE TEMP VIEW r AS SELECT tbl, CAST(st.n AS TEXT) AS number, title || ' ' || st.n || ': ' || t || '.' AS description
FROM tp JOIN st ON st.k = tp.k JOIN mn ON mn.l = tp.l
AND mn.n = CASE WHEN st.n < 10 OR st.n IN (11,22,33) THEN st.n ELSE (st.n - 1) % 9 + 1 END;
CREATE TABLE BIRTHDAY_CODE_RUS AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_CODE_RUS';
CREATE TABLE BIRTHDAY_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_NUMBER_RUS';
CREATE TABLE DAILY_LUCKY_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='DAILY_LUCKY_NUMBER_RUS';
CREATE TABLE CHARACTER_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='CHARACTER_NUMBER_RUS';
CREATE TABLE LIFE_PATH_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='LIFE_PATH_NUMBER_RUS';
CREATE TABLE LUCKY_GEM_RUS AS SELECT number, description FROM r WHERE tbl='LUCKY_GEM_RUS';
CREATE TABLE MONEY_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='MONEY_NUMBER_RUS';
CREATE TABLE PERSONAL_DAY_RUS AS SELECT number, description FROM r WHERE tbl='PERSONAL_DAY_RUS';
CREATE TABLE PERSONAL_MONTH_RUS AS SELECT number, description FROM r WHERE tbl='PERSONAL_MONTH_RUS';
CREATE TABLE PERSONAL_YEAR_RUS AS SELECT number, description FROM r WHERE tbl='PERSONAL_YEAR_RUS';
CREATE TABLE SOUL_URGE_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='SOUL_URGE_NUMBER_RUS';
CREATE TABLE ACHIEVEMENT_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='ACHIEVEMENT_NUMBER_RUS';
CREATE TABLE CHALLENGE_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='CHALLENGE_NUMBER_RUS';
CREATE TABLE LOVE_COMPATIBILITY_RUS AS SELECT number, description FROM r WHERE tbl='LOVE_COMPATIBILITY_RUS';
CREATE TABLE LOVE_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='LOVE_NUMBER_RUS';
CREATE TABLE BALANCE_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='BALANCE_NUMBER_RUS';
CREATE TABLE EXPRESSION_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='EXPRESSION_NUMBER_RUS';
CREATE TABLE INTELLIGENCE_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='INTELLIGENCE_NUMBER_RUS';
CREATE TABLE MARRIAGE_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='MARRIAGE_NUMBER_RUS';
CREATE TABLE MATURITY_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='MATURITY_NUMBER_RUS';
CREATE TABLE NAME_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='NAME_NUMBER_RUS';
CREATE TABLE PERSONALITY_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='PERSONALITY_NUMBER_RUS';
CREATE TABLE REALIZATION_NUMBER_RUS AS SELECT number, description FROM r WHERE tbl='REALIZATION_NUMBER_RUS';
CREATE TABLE BIRTHDAY_CODE_ENG AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_CODE_ENG';
CREATE TABLE BIRTHDAY_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_NUMBER_ENG';
CREATE TABLE DAILY_LUCKY_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='DAILY_LUCKY_NUMBER_ENG';
CREATE TABLE DESIRE_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='DESIRE_NUMBER_ENG';
CREATE TABLE LIFE_PATH_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='LIFE_PATH_NUMBER_ENG';
CREATE TABLE LUCKY_GEM_ENG AS SELECT number, description FROM r WHERE tbl='LUCKY_GEM_ENG';
CREATE TABLE MONEY_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='MONEY_NUMBER_ENG';
CREATE TABLE PERSONAL_DAY_ENG AS SELECT number, description FROM r WHERE tbl='PERSONAL_DAY_ENG';
CREATE TABLE PERSONAL_MONTH_ENG AS SELECT number, description FROM r WHERE tbl='PERSONAL_MONTH_ENG';
CREATE TABLE PERSONAL_YEAR_ENG AS SELECT number, description FROM r WHERE tbl='PERSONAL_YEAR_ENG';
CREATE TABLE SOUL_URGE_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='SOUL_URGE_NUMBER_ENG';
CREATE TABLE EXPRESSION_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='EXPRESSION_NUMBER_ENG';
CREATE TABLE MARRIAGE_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='MARRIAGE_NUMBER_ENG';
CREATE TABLE MATURITY_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='MATURITY_NUMBER_ENG';
CREATE TABLE NAME_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='NAME_NUMBER_ENG';
CREATE TABLE PERSONALITY_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='PERSONALITY_NUMBER_ENG';
CREATE TABLE CHALLENGE_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='CHALLENGE_NUMBER_ENG';
CREATE TABLE REALIZATION_NUMBER_ENG AS SELECT number, description FROM r WHERE tbl='REALIZATION_NUMBER_ENG';
CREATE TABLE ACHIEVEMENT_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='ACHIEVEMENT_NUMBER_ESP';
CREATE TABLE BIRTHDAY_CODE_ESP AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_CODE_ESP';
CREATE TABLE BIRTHDAY_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_NUMBER_ESP';
CREATE TABLE CHALLENGE_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='CHALLENGE_NUMBER_ESP';
CREATE TABLE COUPLE_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='COUPLE_NUMBER_ESP';
CREATE TABLE DAILY_LUCKY_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='DAILY_LUCKY_NUMBER_ESP';
CREATE TABLE DESTINY_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='DESTINY_NUMBER_ESP';
CREATE TABLE EXPRESSION_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='EXPRESSION_NUMBER_ESP';
CREATE TABLE LIFE_PATH_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='LIFE_PATH_NUMBER_ESP';
CREATE TABLE MATURITY_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='MATURITY_NUMBER_ESP';
CREATE TABLE NAME_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='NAME_NUMBER_ESP';
CREATE TABLE PERSONALITY_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='PERSONALITY_NUMBER_ESP';
CREATE TABLE PERSONAL_DAY_ESP AS SELECT number, description FROM r WHERE tbl='PERSONAL_DAY_ESP';
CREATE TABLE PERSONAL_MONTH_ESP AS SELECT number, description FROM r WHERE tbl='PERSONAL_MONTH_ESP';
CREATE TABLE PERSONAL_YEAR_ESP AS SELECT number, description FROM r WHERE tbl='PERSONAL_YEAR_ESP';
CREATE TABLE POTENTIAL_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='POTENTIAL_NUMBER_ESP';
CREATE TABLE SOUL_URGE_NUMBER_ESP AS SELECT number, description FROM r WHERE tbl='SOUL_URGE_NUMBER_ESP';
CREATE TABLE PERSONAL_YEAR_PORT AS SELECT number, description FROM r WHERE tbl='PERSONAL_YEAR_PORT';
CREATE TABLE PERSONAL_MONTH_PORT AS SELECT number, description FROM r WHERE tbl='PERSONAL_MONTH_PORT';
CREATE TABLE PERSONAL_DAY_PORT AS SELECT number, description FROM r WHERE tbl='PERSONAL_DAY_PORT';
CREATE TABLE DAILY_LUCKY_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='DAILY_LUCKY_NUMBER_PORT';
CREATE TABLE LIFE_PATH_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='LIFE_PATH_NUMBER_PORT';
CREATE TABLE SOUL_URGE_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='SOUL_URGE_NUMBER_PORT';
CREATE TABLE CHALLENGE_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='CHALLENGE_NUMBER_PORT';
CREATE TABLE NAME_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='NAME_NUMBER_PORT';
CREATE TABLE DESIRE_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='DESIRE_NUMBER_PORT';
CREATE TABLE MARRIAGE_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='MARRIAGE_NUMBER_PORT';
CREATE TABLE EXPRESSION_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='EXPRESSION_NUMBER_PORT';
CREATE TABLE REALIZATION_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='REALIZATION_NUMBER_PORT';
CREATE TABLE PERSONALITY_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='PERSONALITY_NUMBER_PORT';
CREATE TABLE MATURITY_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='MATURITY_NUMBER_PORT';
CREATE TABLE BIRTHDAY_CODE_PORT AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_CODE_PORT';
CREATE TABLE BIRTHDAY_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_NUMBER_PORT';
CREATE TABLE LUCKY_GEM_PORT AS SELECT number, description FROM r WHERE tbl='LUCKY_GEM_PORT';
CREATE TABLE MONEY_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='MONEY_NUMBER_PORT';
CREATE TABLE COUPLE_NUMBER_PORT AS SELECT number, description FROM r WHERE tbl='COUPLE_NUMBER_PORT';
CREATE TABLE PERSONAL_YEAR_FR AS SELECT number, description FROM r WHERE tbl='PERSONAL_YEAR_FR';
CREATE TABLE PERSONAL_MONTH_FR AS SELECT number, description FROM r WHERE tbl='PERSONAL_MONTH_FR';
CREATE TABLE PERSONAL_DAY_FR AS SELECT number, description FROM r WHERE tbl='PERSONAL_DAY_FR';
CREATE TABLE DAILY_LUCKY_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='DAILY_LUCKY_NUMBER_FR';
CREATE TABLE LIFE_PATH_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='LIFE_PATH_NUMBER_FR';
CREATE TABLE SOUL_URGE_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='SOUL_URGE_NUMBER_FR';
CREATE TABLE CHALLENGE_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='CHALLENGE_NUMBER_FR';
CREATE TABLE NAME_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='NAME_NUMBER_FR';
CREATE TABLE DESIRE_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='DESIRE_NUMBER_FR';
CREATE TABLE MARRIAGE_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='MARRIAGE_NUMBER_FR';
CREATE TABLE EXPRESSION_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='EXPRESSION_NUMBER_FR';
CREATE TABLE REALIZATION_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='REALIZATION_NUMBER_FR';
CREATE TABLE PERSONALITY_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='PERSONALITY_NUMBER_FR';
CREATE TABLE MATURITY_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='MATURITY_NUMBER_FR';
CREATE TABLE BIRTHDAY_CODE_FR AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_CODE_FR';
CREATE TABLE BIRTHDAY_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_NUMBER_FR';
CREATE TABLE LUCKY_GEM_FR AS SELECT number, description FROM r WHERE tbl='LUCKY_GEM_FR';
CREATE TABLE MONEY_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='MONEY_NUMBER_FR';
CREATE TABLE COUPLE_NUMBER_FR AS SELECT number, description FROM r WHERE tbl='COUPLE_NUMBER_FR';
CREATE TABLE PERSONAL_YEAR_DE AS SELECT number, description FROM r WHERE tbl='PERSONAL_YEAR_DE';
CREATE TABLE PERSONAL_MONTH_DE AS SELECT number, description FROM r WHERE tbl='PERSONAL_MONTH_DE';
CREATE TABLE PERSONAL_DAY_DE AS SELECT number, description FROM r WHERE tbl='PERSONAL_DAY_DE';
CREATE TABLE DAILY_LUCKY_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='DAILY_LUCKY_NUMBER_DE';
CREATE TABLE LIFE_PATH_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='LIFE_PATH_NUMBER_DE';
CREATE TABLE SOUL_URGE_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='SOUL_URGE_NUMBER_DE';
CREATE TABLE CHALLENGE_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='CHALLENGE_NUMBER_DE';
CREATE TABLE NAME_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='NAME_NUMBER_DE';
CREATE TABLE DESIRE_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='DESIRE_NUMBER_DE';
CREATE TABLE MARRIAGE_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='MARRIAGE_NUMBER_DE';
CREATE TABLE EXPRESSION_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='EXPRESSION_NUMBER_DE';
CREATE TABLE REALIZATION_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='REALIZATION_NUMBER_DE';
CREATE TABLE PERSONALITY_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='PERSONALITY_NUMBER_DE';
CREATE TABLE MATURITY_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='MATURITY_NUMBER_DE';
CREATE TABLE BIRTHDAY_CODE_DE AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_CODE_DE';
CREATE TABLE BIRTHDAY_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_NUMBER_DE';
CREATE TABLE LUCKY_GEM_DE AS SELECT number, description FROM r WHERE tbl='LUCKY_GEM_DE';
CREATE TABLE MONEY_NUMBER_DE AS SELECT number, description FROM r WHERE tbl='MONEY_NUMBER_DE';
CREATE TABLE PERSONAL_YEAR_IT AS SELECT number, description FROM r WHERE tbl='PERSONAL_YEAR_IT';
CREATE TABLE PERSONAL_MONTH_IT AS SELECT number, description FROM r WHERE tbl='PERSONAL_MONTH_IT';
CREATE TABLE PERSONAL_DAY_IT AS SELECT number, description FROM r WHERE tbl='PERSONAL_DAY_IT';
CREATE TABLE DAILY_LUCKY_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='DAILY_LUCKY_NUMBER_IT';
CREATE TABLE LIFE_PATH_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='LIFE_PATH_NUMBER_IT';
CREATE TABLE SOUL_URGE_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='SOUL_URGE_NUMBER_IT';
CREATE TABLE CHALLENGE_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='CHALLENGE_NUMBER_IT';
CREATE TABLE NAME_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='NAME_NUMBER_IT';
CREATE TABLE DESIRE_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='DESIRE_NUMBER_IT';
CREATE TABLE MARRIAGE_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='MARRIAGE_NUMBER_IT';
CREATE TABLE EXPRESSION_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='EXPRESSION_NUMBER_IT';
CREATE TABLE REALIZATION_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='REALIZATION_NUMBER_IT';
CREATE TABLE PERSONALITY_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='PERSONALITY_NUMBER_IT';
CREATE TABLE MATURITY_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='MATURITY_NUMBER_IT';
CREATE TABLE BIRTHDAY_CODE_IT AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_CODE_IT';
CREATE TABLE BIRTHDAY_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='BIRTHDAY_NUMBER_IT';
CREATE TABLE LUCKY_GEM_IT AS SELECT number, description FROM r WHERE tbl='LUCKY_GEM_IT';
CREATE TABLE MONEY_NUMBER_IT AS SELECT number, description FROM r WHERE tbl='MONEY_NUMBER_IT';

-- KARMIC_LESSON_ESP (number = digit, frequency 'few' for 1..3 times, 'lot' for more).
CREATE TABLE KARMIC_LESSON_ESP AS SELECT CAST(n AS TEXT) AS number, f AS frequency, d AS description FROM (
SELECT st.n, 'few' f, 'Pocos ' || st.n || ': conviene desarrollar la energía de ' || t || '.' d FROM st JOIN mn ON mn.n = st.n AND l = 'es' WHERE k = 'K'
UNION ALL SELECT st.n, 'lot', 'Muchos ' || st.n || ': tiene en abundancia la energía de ' || t || ', úsela con medida.' FROM st JOIN mn ON mn.n = st.n AND l = 'es' WHERE k = 'K');

-- LIFE_PATH_NUMBER_COMPAT_* (number1 <= number2): the pair's shared theme is the meaning of the digit root of their sum.
CREATE TEMP TABLE lx (l TEXT, a TEXT, b TEXT, c TEXT);
INSERT INTO lx VALUES ('ru','Пути ',' и ',': общая тема пары — '),('en','Life paths ',' and ',': the shared theme of the couple is '),
('es','Caminos de vida ',' y ',': el tema común de la pareja es '),('pt','Caminhos de vida ',' e ',': o tema comum do casal é '),
('fr','Chemins de vie ',' et ',' : le thème commun du couple est '),('de','Lebenswege ',' und ',': das gemeinsame Thema des Paares ist '),
('it','Percorsi di vita ',' e ',': il tema comune della coppia è ');
CREATE TEMP VIEW lp AS SELECT lx.l, x.n AS number1, y.n AS number2, lx.a || x.n || lx.b || y.n || lx.c || t || '.' AS description
FROM st x JOIN st y ON x.k = 'M' AND y.k = 'M' AND x.n <= y.n JOIN lx JOIN mn ON mn.l = lx.l
AND mn.n = CASE WHEN x.n + y.n < 10 OR x.n + y.n IN (11,22,33) THEN x.n + y.n ELSE (x.n + y.n - 1) % 9 + 1 END;
CREATE TABLE LIFE_PATH_NUMBER_COMPAT_RUS AS SELECT number1, number2, description FROM lp WHERE l='ru';
CREATE TABLE LIFE_PATH_NUMBER_COMPAT_ENG AS SELECT number1, number2, description FROM lp WHERE l='en';
CREATE TABLE LIFE_PATH_NUMBER_COMPAT_ESP AS SELECT number1, number2, description FROM lp WHERE l='es';
CREATE TABLE LIFE_PATH_NUMBER_COMPAT_PORT AS SELECT number1, number2, description FROM lp WHERE l='pt';
CREATE TABLE LIFE_PATH_NUMBER_COMPAT_FR AS SELECT number1, number2, description FROM lp WHERE l='fr';
CREATE TABLE LIFE_PATH_NUMBER_COMPAT_DE AS SELECT number1, number2, description FROM lp WHERE l='de';
CREATE TABLE LIFE_PATH_NUMBER_COMPAT_IT AS SELECT number1, number2, description FROM lp WHERE l='it';

-- Biorhythms: type label + level phrase. Levels: daily Russian max/hight/critical/low/min, other languages
-- positive/critical/negative (BioRhytmsActivity); compatibility max/good/bad/min; secondary high/low (AdditionalBioActivity).
CREATE TEMP TABLE bt (l TEXT, g TEXT, ty TEXT, label TEXT);
INSERT INTO bt VALUES
('ru','b','physical','Физический биоритм'),('ru','b','emotional','Эмоциональный биоритм'),('ru','b','intellectual','Интеллектуальный биоритм'),
('en','b','physical','Physical rhythm'),('en','b','emotional','Emotional rhythm'),('en','b','intellectual','Intellectual rhythm'),
('es','b','physical','Ritmo físico'),('es','b','emotional','Ritmo emocional'),('es','b','intellectual','Ritmo intelectual'),
('pt','b','physical','Ritmo físico'),('pt','b','emotional','Ritmo emocional'),('pt','b','intellectual','Ritmo intelectual'),
('fr','b','physical','Rythme physique'),('fr','b','emotional','Rythme émotionnel'),('fr','b','intellectual','Rythme intellectuel'),
('de','b','physical','Körperlicher Rhythmus'),('de','b','emotional','Emotionaler Rhythmus'),('de','b','intellectual','Intellektueller Rhythmus'),
('it','b','physical','Ritmo fisico'),('it','b','emotional','Ritmo emotivo'),('it','b','intellectual','Ritmo intellettuale'),
('ru','s','spiritual','Духовный ритм'),('ru','s','self-awareness','Ритм самосознания'),('ru','s','aesthetic','Эстетический ритм'),('ru','s','intuitive','Интуитивный ритм'),
('en','s','spiritual','Spiritual rhythm'),('en','s','self-awareness','Self-awareness rhythm'),('en','s','aesthetic','Aesthetic rhythm'),('en','s','intuitive','Intuitive rhythm'),
('es','s','spiritual','Ritmo espiritual'),('es','s','self-awareness','Ritmo de autoconciencia'),('es','s','aesthetic','Ritmo estético'),('es','s','intuitive','Ritmo intuitivo'),
('pt','s','spiritual','Ritmo espiritual'),('pt','s','self-awareness','Ritmo de autoconsciência'),('pt','s','aesthetic','Ritmo estético'),('pt','s','intuitive','Ritmo intuitivo'),
('fr','s','spiritual','Rythme spirituel'),('fr','s','self-awareness','Rythme de conscience de soi'),('fr','s','aesthetic','Rythme esthétique'),('fr','s','intuitive','Rythme intuitif'),
('de','s','spiritual','Spiritueller Rhythmus'),('de','s','self-awareness','Rhythmus der Selbstwahrnehmung'),('de','s','aesthetic','Ästhetischer Rhythmus'),('de','s','intuitive','Intuitiver Rhythmus'),
('it','s','spiritual','Ritmo spirituale'),('it','s','self-awareness','Ritmo di consapevolezza'),('it','s','aesthetic','Ritmo estetico'),('it','s','intuitive','Ritmo intuitivo');
CREATE TEMP TABLE bl (l TEXT, k TEXT, lv TEXT, t TEXT);
INSERT INTO bl VALUES
('ru','d','max','пик, сил много, смело беритесь за важное'),('ru','d','hight','подъём, хороший день для активности'),
('ru','d','critical','критический день, будьте осторожны'),('ru','d','low','спад, берегите силы'),('ru','d','min','минимум, отдыхайте и восстанавливайтесь'),
('en','d','positive','rising phase, a good time to act'),('en','d','critical','critical day, take extra care'),('en','d','negative','low phase, save your energy'),
('es','d','positive','fase alta, buen momento para actuar'),('es','d','critical','día crítico, tenga cuidado'),('es','d','negative','fase baja, ahorre energía'),
('pt','d','positive','fase alta, bom momento para agir'),('pt','d','critical','dia crítico, tenha cuidado'),('pt','d','negative','fase baixa, poupe energia'),
('fr','d','positive','phase haute, bon moment pour agir'),('fr','d','critical','jour critique, soyez prudent'),('fr','d','negative','phase basse, ménagez vos forces'),
('de','d','positive','Hochphase, gute Zeit zum Handeln'),('de','d','critical','kritischer Tag, seien Sie vorsichtig'),('de','d','negative','Tiefphase, schonen Sie Ihre Kräfte'),
('it','d','positive','fase alta, buon momento per agire'),('it','d','critical','giorno critico, fai attenzione'),('it','d','negative','fase bassa, risparmia le energie'),
('ru','c','max','полное совпадение'),('ru','c','good','хорошее согласие'),('ru','c','bad','слабое согласие, нужны уступки'),('ru','c','min','ритмы расходятся, нужно терпение'),
('en','c','max','a perfect match'),('en','c','good','good harmony'),('en','c','bad','weak harmony, compromise is needed'),('en','c','min','the rhythms diverge, patience is needed'),
('es','c','max','coincidencia total'),('es','c','good','buena armonía'),('es','c','bad','poca armonía, hacen falta concesiones'),('es','c','min','ritmos opuestos, hace falta paciencia'),
('pt','c','max','sintonia total'),('pt','c','good','boa harmonia'),('pt','c','bad','pouca harmonia, são precisas concessões'),('pt','c','min','ritmos opostos, é preciso paciência'),
('fr','c','max','accord parfait'),('fr','c','good','bonne harmonie'),('fr','c','bad','harmonie faible, des compromis sont nécessaires'),('fr','c','min','rythmes opposés, il faut de la patience'),
('de','c','max','volle Übereinstimmung'),('de','c','good','gute Harmonie'),('de','c','bad','schwache Harmonie, Kompromisse sind nötig'),('de','c','min','die Rhythmen laufen auseinander, Geduld ist nötig'),
('it','c','max','intesa perfetta'),('it','c','good','buona armonia'),('it','c','bad','poca armonia, servono compromessi'),('it','c','min','ritmi opposti, serve pazienza'),
('ru','s','high','подъём, хорошее время для этой стороны жизни'),('ru','s','low','спад, не требуйте от себя многого'),
('en','s','high','high phase, a good time for this side of life'),('en','s','low','low phase, do not ask too much of yourself'),
('es','s','high','fase alta, buen momento para este aspecto'),('es','s','low','fase baja, no se exija demasiado'),
('pt','s','high','fase alta, bom momento para este aspecto'),('pt','s','low','fase baixa, não se cobre demais'),
('fr','s','high','phase haute, bon moment pour cet aspect'),('fr','s','low','phase basse, ne vous en demandez pas trop'),
('de','s','high','Hochphase, gute Zeit für diesen Bereich'),('de','s','low','Tiefphase, verlangen Sie nicht zu viel von sich'),
('it','s','high','fase alta, buon momento per questo aspetto'),('it','s','low','fase bassa, non pretendere troppo da te');
CREATE TEMP VIEW b AS SELECT bt.l, k, ty AS type, lv AS level, label || ': ' || t || '.' AS description
FROM bt JOIN bl ON bl.l = bt.l AND (g = 's') = (k = 's');
CREATE TABLE BIORITHMS_RUS AS SELECT type, level, description FROM b WHERE k='d' AND l='ru';
CREATE TABLE BIORITHMS_ENG AS SELECT type, level, description FROM b WHERE k='d' AND l='en';
CREATE TABLE BIORITHMS_ESP AS SELECT type, level, description FROM b WHERE k='d' AND l='es';
CREATE TABLE BIORITHMS_PORT AS SELECT type, level, description FROM b WHERE k='d' AND l='pt';
CREATE TABLE BIORITHMS_FR AS SELECT type, level, description FROM b WHERE k='d' AND l='fr';
CREATE TABLE BIORITHMS_DE AS SELECT type, level, description FROM b WHERE k='d' AND l='de';
CREATE TABLE BIORITHMS_IT AS SELECT type, level, description FROM b WHERE k='d' AND l='it';
CREATE TABLE BIORITHM_COMPATIBILITY_RUS AS SELECT type, level, description FROM b WHERE k='c' AND l='ru';
CREATE TABLE BIORITHM_COMPATIBILITY_ENG AS SELECT type, level, description FROM b WHERE k='c' AND l='en';
CREATE TABLE BIORITHM_COMPATIBILITY_ESP AS SELECT type, level, description FROM b WHERE k='c' AND l='es';
CREATE TABLE BIORITHM_COMPATIBILITY_PORT AS SELECT type, level, description FROM b WHERE k='c' AND l='pt';
CREATE TABLE BIORITHM_COMPATIBILITY_FR AS SELECT type, level, description FROM b WHERE k='c' AND l='fr';
CREATE TABLE BIORITHM_COMPATIBILITY_DE AS SELECT type, level, description FROM b WHERE k='c' AND l='de';
CREATE TABLE BIORITHM_COMPATIBILITY_IT AS SELECT type, level, description FROM b WHERE k='c' AND l='it';
CREATE TABLE SECONDARY_BIORITHMS_RUS AS SELECT type, level, description FROM b WHERE k='s' AND l='ru';
CREATE TABLE SECONDARY_BIORITHMS_ENG AS SELECT type, level, description FROM b WHERE k='s' AND l='en';
CREATE TABLE SECONDARY_BIORITHMS_ESP AS SELECT type, level, description FROM b WHERE k='s' AND l='es';
CREATE TABLE SECONDARY_BIORITHMS_PORT AS SELECT type, level, description FROM b WHERE k='s' AND l='pt';
CREATE TABLE SECONDARY_BIORITHMS_FR AS SELECT type, level, description FROM b WHERE k='s' AND l='fr';
CREATE TABLE SECONDARY_BIORITHMS_DE AS SELECT type, level, description FROM b WHERE k='s' AND l='de';
CREATE TABLE SECONDARY_BIORITHMS_IT AS SELECT type, level, description FROM b WHERE k='s' AND l='it';

-- Psychomatrix. Cell i (digit i+1) holds the digit repeated c times, 0 if absent: up to 7 ones, 5 of the others
-- (PythagorasActivity cuts longer cells). Lines hold 0..6 digits. pk: cell (g 'c') and line (g 'l') labels.
CREATE TEMP TABLE pk (l TEXT, g TEXT, i INTEGER, key TEXT, label TEXT);
INSERT INTO pk VALUES
('ru','c',0,'personality','Характер'),('ru','c',1,'energy','Энергия'),('ru','c',2,'interest','Интерес'),('ru','c',3,'health','Здоровье'),
('ru','c',4,'logic','Логика'),('ru','c',5,'work','Труд'),('ru','c',6,'luck','Везение'),('ru','c',7,'duty','Чувство долга'),('ru','c',8,'memory','Память'),
('en','c',0,'personality','Personality'),('en','c',1,'energy','Energy'),('en','c',2,'interest','Interest'),('en','c',3,'health','Health'),
('en','c',4,'logic','Logic'),('en','c',5,'work','Work'),('en','c',6,'luck','Luck'),('en','c',7,'duty','Duty'),('en','c',8,'memory','Memory'),
('ru','l',0,'purpose','Целеустремленность'),('ru','l',1,'family','Семья'),('ru','l',2,'stability','Стабильность'),('ru','l',3,'esteem','Самооценка'),
('ru','l',4,'finance','Финансы'),('ru','l',5,'talents','Таланты'),('ru','l',6,'temperament','Темперамент'),('ru','l',7,'spirituality','Духовность'),
('en','l',0,'purpose','Purpose'),('en','l',1,'family','Family'),('en','l',2,'stability','Stability'),('en','l',3,'esteem','Self-esteem'),
('en','l',4,'finance','Finance'),('en','l',5,'talents','Talents'),('en','l',6,'temperament','Temperament'),('en','l',7,'spirituality','Spirituality'),
('de','l',0,'purpose','Zielstrebigkeit'),('de','l',1,'family','Familie'),('de','l',2,'stability','Stabilität'),('de','l',3,'esteem','Selbstwert'),
('de','l',4,'finance','Finanzen'),('de','l',5,'talents','Talente'),('de','l',6,'temperament','Temperament'),('de','l',7,'spirituality','Spiritualität'),
('it','l',0,'purpose','Scopo'),('it','l',1,'family','Famiglia'),('it','l',2,'stability','Stabilità'),('it','l',3,'esteem','Autostima'),
('it','l',4,'finance','Finanza'),('it','l',5,'talents','Talenti'),('it','l',6,'temperament','Temperamento'),('it','l',7,'spirituality','Spiritualità');
CREATE TEMP TABLE pv (l TEXT, c INTEGER, t TEXT);
INSERT INTO pv VALUES
('ru',0,'качество не выражено, его предстоит развивать'),('ru',1,'качество выражено слабо'),('ru',2,'качество выражено в норме'),
('ru',3,'качество выражено сильно'),('ru',4,'качество выражено очень сильно'),('ru',5,'качество выражено избыточно, важно знать меру'),
('en',0,'the quality is absent and is yet to be developed'),('en',1,'the quality is weak'),('en',2,'the quality is at a normal level'),
('en',3,'the quality is strong'),('en',4,'the quality is very strong'),('en',5,'the quality is in excess, keep a sense of measure');
CREATE TEMP TABLE pc (d INTEGER, c INTEGER, v INTEGER);
WITH RECURSIVE x(d, c, v) AS (SELECT n, 1, n FROM st WHERE k = 'R' UNION ALL SELECT d, c + 1, v * 10 + d FROM x WHERE c < 7)
INSERT INTO pc SELECT d, c, v FROM x WHERE d = 1 OR c <= 5 UNION ALL SELECT n, 0, 0 FROM st WHERE k = 'R';
CREATE TEMP VIEW pm AS SELECT pk.l, v AS number, key AS characteristic,
label || ' (' || CASE v WHEN 0 THEN '-' ELSE v END || '): ' || t || '.' AS description
FROM pc JOIN pk ON g = 'c' AND i = d - 1 JOIN pv ON pv.l = pk.l AND pv.c = min(pc.c, 5);
CREATE TABLE PSYCHOMATRIX_RUS AS SELECT number, characteristic, description FROM pm WHERE l='ru';
CREATE TABLE PSYCHOMATRIX_ENG AS SELECT number, characteristic, description FROM pm WHERE l='en';
CREATE TEMP VIEW pn AS SELECT pk.l, n AS number, key AS category, label || ' (' || n || '): ' || t || '.' AS description
FROM st JOIN pk ON k = 'C' AND n <= 6 AND g = 'l' JOIN pv ON pv.l = pk.l AND pv.c = CAST(substr('0112334', n + 1, 1) AS INTEGER);
CREATE TABLE PSYCHOMATRIX_LINES_RUS AS SELECT number, category, description FROM pn WHERE l='ru';
CREATE TABLE PSYCHOMATRIX_LINES_ENG AS SELECT number, category, description FROM pn WHERE l='en';

-- PSYCHOMATRIX_COMPAT_* (category = upper-case line key, strength from CompatibilityPythFragment).
CREATE TEMP TABLE ps (l TEXT, s TEXT, t TEXT);
INSERT INTO ps VALUES
('ru','weak','у обоих линия слабая, развивайте её вместе'),('ru','moderate','у обоих линия средняя, вы хорошо понимаете друг друга'),
('ru','strong','у обоих линия сильная, это общая опора пары'),('ru','you_stronger','у вас линия сильнее, поддерживайте партнёра'),
('ru','partner_stronger','у партнёра линия сильнее, учитесь у него'),
('en','weak','the line is weak in both of you, develop it together'),('en','moderate','the line is moderate in both of you, you understand each other well'),
('en','strong','the line is strong in both of you, a shared support of the couple'),('en','you_stronger','your line is stronger, support your partner'),
('en','partner_stronger','your partner''s line is stronger, learn from them'),
('de','weak','die Linie ist bei beiden schwach, entwickelt sie gemeinsam'),('de','moderate','die Linie ist bei beiden mittel, ihr versteht euch gut'),
('de','strong','die Linie ist bei beiden stark, eine gemeinsame Stütze'),('de','you_stronger','Ihre Linie ist stärker, unterstützen Sie Ihren Partner'),
('de','partner_stronger','die Linie des Partners ist stärker, lernen Sie von ihm'),
('it','weak','la linea è debole in entrambi, sviluppatela insieme'),('it','moderate','la linea è media in entrambi, vi capite bene'),
('it','strong','la linea è forte in entrambi, un sostegno comune'),('it','you_stronger','la tua linea è più forte, sostieni il partner'),
('it','partner_stronger','la linea del partner è più forte, impara da lui');
CREATE TEMP VIEW pp AS SELECT pk.l, upper(key) AS category, s AS strength, label || ': ' || t || '.' AS description
FROM pk JOIN ps ON ps.l = pk.l AND g = 'l';
CREATE TABLE PSYCHOMATRIX_COMPAT_RUS AS SELECT category, strength, description FROM pp WHERE l='ru';
CREATE TABLE PSYCHOMATRIX_COMPAT_ENG AS SELECT category, strength, description FROM pp WHERE l='en';
CREATE TABLE PSYCHOMATRIX_COMPAT_DE AS SELECT category, strength, description FROM pp WHERE l='de';
CREATE TABLE PSYCHOMATRIX_COMPAT_IT AS SELECT category, strength, description FROM pp WHERE l='it';

-- TABLE_DESCRIPTION: the info text of every table (title + one sentence), the FYI blocks, the app info,
-- the psychomatrix cells ('1'..'9', 'info') and lines (their keys).
CREATE TEMP TABLE li (l TEXT, t TEXT);
INSERT INTO li VALUES
('ru',' — раздел нумерологии: значение рассчитывается по вашим данным и описано выше.'),
('en',' is a numerology section: its value is computed from your data and described above.'),
('es',' es una sección de numerología: su valor se calcula con sus datos y se describe arriba.'),
('pt',' é uma seção de numerologia: o seu valor é calculado com os seus dados e descrito acima.'),
('fr',' est une rubrique de numérologie : sa valeur est calculée à partir de vos données et décrite ci-dessus.'),
('de',' ist ein Bereich der Numerologie: der Wert wird aus Ihren Daten berechnet und oben beschrieben.'),
('it',' è una sezione di numerologia: il valore è calcolato dai tuoi dati e descritto sopra.');
INSERT INTO TABLE_DESCRIPTION SELECT tbl, NULL, title || t FROM tp JOIN li USING (l);
INSERT INTO TABLE_DESCRIPTION VALUES
('APP_INFO_RUS',NULL,'Приложение рассчитывает числа нумерологии, квадрат Пифагора и биоритмы по дате рождения и имени.'),
('APP_INFO_ENG',NULL,'The app computes numerology numbers, the Pythagoras square and biorhythms from your birth date and name.'),
('FYI_RUS',NULL,'Нумерология — система толкования чисел; тексты служат для самопознания и не являются советом специалиста.'),
('FYI_ENG',NULL,'Numerology is a system of reading numbers; the texts are for self-reflection and are not professional advice.'),
('FYI_ESP',NULL,'La numerología es un sistema de lectura de números; los textos sirven para conocerse y no son consejo profesional.'),
('FYI_COMPAT_RUS',NULL,'Совместимость показывает общие тенденции пары и не заменяет живого общения.'),
('FYI_COMPAT_ENG',NULL,'Compatibility shows general tendencies of a couple and does not replace real talk.'),
('FYI_COMPAT_ESP',NULL,'La compatibilidad muestra tendencias generales de la pareja y no sustituye el diálogo.'),
('FYI_COMPAT_PORT',NULL,'A compatibilidade mostra tendências gerais do casal e não substitui o diálogo.'),
('FYI_COMPAT_FR',NULL,'La compatibilité montre les tendances générales du couple et ne remplace pas le dialogue.'),
('FYI_COMPAT_DE',NULL,'Die Kompatibilität zeigt allgemeine Tendenzen des Paares und ersetzt kein Gespräch.'),
('FYI_COMPAT_IT',NULL,'La compatibilità mostra le tendenze generali della coppia e non sostituisce il dialogo.'),
('PSYCHOMATRIX_RUS','info','Квадрат Пифагора строится из цифр даты рождения и рабочих чисел; каждая ячейка описывает одно качество.'),
('PSYCHOMATRIX_ENG','info','The Pythagoras square is built from the digits of the birth date and the working numbers; each cell describes one quality.');
INSERT INTO TABLE_DESCRIPTION SELECT 'PSYCHOMATRIX_RUS', i + 1, 'Ячейка ' || (i + 1) || ' «' || label || '» показывает, сколько раз цифра ' || (i + 1) || ' встречается в квадрате.'
FROM pk WHERE l = 'ru' AND g = 'c';
INSERT INTO TABLE_DESCRIPTION SELECT 'PSYCHOMATRIX_ENG', i + 1, 'Cell ' || (i + 1) || ' "' || label || '" shows how many times the digit ' || (i + 1) || ' appears in the square.'
FROM pk WHERE l = 'en' AND g = 'c';
INSERT INTO TABLE_DESCRIPTION SELECT 'PSYCHOMATRIX_LINES_' || CASE l WHEN 'ru' THEN 'RUS' WHEN 'en' THEN 'ENG' ELSE 'DE' END, key,
CASE l WHEN 'ru' THEN 'Линия «' || label || '» объединяет три ячейки квадрата; чем больше в ней цифр, тем сильнее качество.'
WHEN 'en' THEN 'The line "' || label || '" joins three cells of the square; the more digits it holds, the stronger the quality.'
ELSE 'Die Linie „' || label || '“ verbindet drei Zellen des Quadrats; je mehr Ziffern sie hat, desto stärker die Eigenschaft.' END
FROM pk WHERE g = 'l' AND l IN ('ru','en','de');
COMMIT;
